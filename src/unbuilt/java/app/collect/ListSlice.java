/*
 * Provides a window over a c_2 list without copying it, shifting each index by a fixed offset.
 */
package app.collect;

import h6.e_2;

import java.util.List;

import t0.c_2;

/* A view of source covering the elements from offset up to offset + length. */
public final class ListSlice extends e_2 {
    public final int length;
    public final int offset;
    public final c_2 source;

    @Override
    public final int a() {
        return this.length;
    }

    public ListSlice(c_2 source, int fromIndex, int toIndex) {
        super(0);
        this.source = source;
        this.offset = fromIndex;
        w0.c_2.e(fromIndex, toIndex, source.a());
        // For example, a slice from 2 to 6 has length 4.
        this.length = toIndex - fromIndex;
    }

    @Override
    public final Object get(int index) {
        w0.c_2.c(index, this.length);
        // Index 2 of a slice at offset 3 reads source index 5.
        return this.source.get(this.offset + index);
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        w0.c_2.e(fromIndex, toIndex, this.length);
        int offset = this.offset;
        // The new slice points at the original source with combined offsets, so offset 3 with
        // subList(1, 4) gives source indexes 4 to 7. Nested slices therefore never add extra
        // lookup steps.
        return new ListSlice(this.source, fromIndex + offset, offset + toIndex);
    }
}
