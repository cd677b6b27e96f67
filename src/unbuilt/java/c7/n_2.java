/*
 * Adds one-argument get and getDelegate plus a getGetter returning m_2.
 */
package c7;

public interface n_2 extends o_2, v6.c_2 {
    Object get(Object arg);

    Object getDelegate(Object arg);

    m_2 getGetter();
}
