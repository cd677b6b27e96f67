/*
 * Adds external, infix, inline and operator flags to c_2 and redeclares isSuspend.
 */
package c7;

public interface g_2 extends c_2, g6.f_2 {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
