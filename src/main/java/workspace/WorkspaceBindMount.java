/*
 * Pairs one source File with the fixed target /skills; equals and hashCode depend on source alone,
 * so two mounts of the same directory compare equal.
 */
package workspace;

import java.io.File;

/** Single bind mount: source directory -> target (/skills). */
public final class WorkspaceBindMount {
    public final java.io.File source;

    public WorkspaceBindMount(File source) {
        this.source = source;
        // TARGET is a compile-time constant, so it is already set when this constructor runs even
        // though it is declared below.
        if (!kotlin.text.StringsKt.startsWith(TARGET, "/", false)) throw new IllegalArgumentException("Bind mount target must be absolute: " + TARGET);
    }

    private static final String TARGET = "/skills";

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof WorkspaceBindMount) {
                WorkspaceBindMount mount = (WorkspaceBindMount) other;
                if (source.equals(mount.source)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Scales the source hash by 31 and adds a fixed offset, so equal sources always give equal
        // hashes, as equals requires.
        return source.hashCode() * 31 - 2137562831;
    }

    @Override
    public String toString() {
        return "WorkspaceBindMount(source=" + source + ", target=/skills)";
    }
}
