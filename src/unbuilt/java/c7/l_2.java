/*
 * Extends o_2 and v6.a_2 with a no-argument get returning Object.
 */
package c7;

public interface l_2 extends o_2, v6.a_2 {
    Object get();
}
