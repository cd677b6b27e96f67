/*
 * Joins h_2 with v6.e_2 into one type without new members.
 */
package c7;

public interface i_2 extends h_2, v6.e_2 {
}
