/*
 * Combines f_2, b_2 and e_2 into one type and declares no members.
 */
package c7;

public interface d_2 extends f_2, b_2, e_2 {
}
