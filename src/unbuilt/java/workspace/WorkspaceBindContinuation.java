/*
 * Keeps workspaceId and block across a suspension and re-enters withWorkspace with itself when
 * resumed.
 */
package workspace;

// Continuation for WorkspaceManager.withWorkspace
public final class WorkspaceBindContinuation extends m6.c_2 {
    public final WorkspaceManager manager;
    public WorkspaceBindContinuation(WorkspaceManager m, m6.c_2 c) { super(c); manager = m; }

    public Object result; public int label;
    public String workspaceId; public v6.c_2 block;

    /**
     * Sets the sign bit of label before re-entry; for example, label 1 becomes -2147483647.
     */
    @Override public Object invokeSuspend(Object r) { result = r; label |= Integer.MIN_VALUE; 
        return manager.withWorkspace(null, null, this); }
}
