/*
 * Subtype of g_2 with no members; m_2 builds on it.
 */
package c7;

public interface k_2 extends g_2 {
}
