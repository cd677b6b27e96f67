/*
 * Declares something callable by positional arguments or an argument Map, exposing its name,
 * parameters, return type and modifier flags.
 */
package c7;

import java.util.List;
import java.util.Map;

public interface c_2 extends b_2 {
    Object call(Object... args);

    Object callBy(Map args);

    String getName();

    List getParameters();

    p_2 getReturnType();

    List getTypeParameters();

    t_2 getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    boolean isSuspend();
}
