/*
 * Pairs two packed long indents, one for a paragraph's first line and one for the rest, as an
 * immutable value. Zero builds both from u4.h_2.B(0). equals compares each field through v2.m_2.a
 * and stops at the first mismatch. hashCode combines the Long.hashCode of both with multiplier 31,
 * and toString formats each field through v2.m_2.d.
 */
package app.brush;

/**
 * Indentation of the first line and of the remaining lines of a paragraph.
 */
public final class TextIndent {
    public final long firstLine;
    public final long restLine;

    public static final TextIndent Zero = new TextIndent(
            u4.h_2.B(0),
            u4.h_2.B(0));

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TextIndent)) {
            return false;
        } else {
            if (!v2.m_2.a(this.firstLine, ((TextIndent) other).firstLine)) {
                return false;
            } else {
                return v2.m_2.a(this.restLine, ((TextIndent) other).restLine);
            }
        }
    }

    @Override
    public int hashCode() {
        v2.n_2[] unitTypes = v2.m_2.b;
        int result = Long.hashCode(this.firstLine);
        result = result * 31 + Long.hashCode(this.restLine);
        return result;
    }

    @Override
    public String toString() {
        return "TextIndent(firstLine=" + v2.m_2.d(firstLine) + ", restLine=" + v2.m_2.d(restLine) + ")";
    }

    public TextIndent(long firstLine, long restLine) {
        this.firstLine = firstLine;
        this.restLine = restLine;
    }
}
