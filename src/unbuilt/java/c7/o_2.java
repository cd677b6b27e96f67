/*
 * Adds isConst and isLateinit flags to c_2; l_2, n_2 and j extend it.
 */
package c7;

public interface o_2 extends c_2 {
    boolean isConst();

    boolean isLateinit();
}
