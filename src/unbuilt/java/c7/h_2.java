/*
 * Subtype of g_2 that adds no members of its own.
 */
package c7;

public interface h_2 extends g_2 {
}
