/*
 * Extends n_2 and o_2, adding a getSetter accessor that returns i_2.
 */
package c7;

public interface j extends n_2, o_2 {
    i_2 getSetter();
}
