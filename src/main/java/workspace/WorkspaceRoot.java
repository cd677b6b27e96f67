package workspace;

import java.io.File;

public final class WorkspaceRoot {
    private static final WorkspaceRootCompanion Companion = new WorkspaceRootCompanion();
    public final File root;
    public final WorkspaceIndex index;

    public WorkspaceRoot(File root) {
        // Each WorkspaceRoot creates its own new index.
        WorkspaceIndex workspaceIndex = new WorkspaceIndex();
        this.root = root;
        index = workspaceIndex;
    }

    /** Maps a file to its path under /workspace; a blank path maps to /workspace itself. */
    public static String toVirtualPath(WorkspaceFile file) {
        String relative = e7.n_2.f1(e7.n_2.e1(file.path).toString(), '/');
        // A blank relative path yields /workspace with no trailing slash.
        if (e7.n_2.A0(relative)) {
            return "/workspace";
        }
        // A non-blank path gets a single "/" between /workspace and the relative part.
        return "/workspace/".concat(relative);
    }
}
