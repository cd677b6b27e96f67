/*
 * Saves no locals beyond result and label; on resume it re-enters manager.validate with itself,
 * passing 0L for the long parameter.
 */
package workspace;

// Continuation for WorkspaceManager.validate
public final class WorkspaceGateContinuation extends m6.c_2 {
    public final WorkspaceManager manager;
    public WorkspaceGateContinuation(WorkspaceManager m, m6.c_2 c) { super(c); manager = m; }

    public Object result; public int label;

    @Override public Object invokeSuspend(Object r) { result = r; label |= Integer.MIN_VALUE; 
        return manager.validate(null, null, 0L, this); }
}
