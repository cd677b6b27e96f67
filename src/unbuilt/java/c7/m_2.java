/*
 * Combines k_2 with v6.c_2; n_2 returns it from getGetter.
 */
package c7;

public interface m_2 extends k_2, v6.c_2 {
}
