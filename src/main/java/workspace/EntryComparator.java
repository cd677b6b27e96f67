/*
 * Orders values by a mode fixed at construction; compare branches on mode and returns u4.h_2.m
 * applied to a value taken from each argument.
 */
package workspace;

import java.io.File;
import java.util.Comparator;

// Mode 0 compares entry names, mode 1 compares bind mount target lengths (larger first), otherwise file names
public final class EntryComparator implements Comparator {
    public final int mode;

    public EntryComparator(int mode) { this.mode = mode; }

    @Override public int compare(Object first, Object second) {
        // Arguments must match the branch: NamedEntry for mode 0, and File for any mode other than
        // 0 and 1, or the casts throw ClassCastException.
        switch (mode) {
            case 0:
                return u4.h_2.m(((NamedEntry) first).name, ((NamedEntry) second).name);
            case 1: {
                Integer targetLength = e7.n_2.h1("/skills", '/').length();
                return u4.h_2.m(targetLength, e7.n_2.h1("/skills", '/').length());
            }
            default:
                return u4.h_2.m(((File) first).getName(), ((File) second).getName());
        }
    }
}
