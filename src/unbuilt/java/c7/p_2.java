/*
 * Exposes a type's arguments, its e_2 classifier and whether it is marked nullable.
 */
package c7;

import java.util.List;

public interface p_2 extends b_2 {
    List getArguments();

    e_2 getClassifier();

    boolean isMarkedNullable();
}
