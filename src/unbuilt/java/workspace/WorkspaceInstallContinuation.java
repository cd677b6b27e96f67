/*
 * Preserves id, recovery, installer, the cache, temp, staging and install directories and a
 * Throwable across suspensions of install, then re-enters owner.install with itself, passing null
 * for its four other arguments.
 */
package workspace;

import java.io.File;

/** Continuation for WorkspaceInstaller.install */
public final class WorkspaceInstallContinuation extends m6.c_2 {
    public final WorkspaceInstaller owner;
    public WorkspaceInstallContinuation(WorkspaceInstaller o, m6.c_2 c) { super(c); owner = o; }

    public Object result; public int label;
    public String id; public v6.c_2 recovery; public n0.n_2 installer; public File cacheDir, tempDir, stagingDir, installDir; public Throwable error;

    @Override public Object invokeSuspend(Object r) { result = r; label |= Integer.MIN_VALUE; 
        return owner.install(null, null, null, null, this); }
}
