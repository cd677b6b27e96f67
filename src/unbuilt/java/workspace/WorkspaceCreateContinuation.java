/*
 * Keeps id, name, path and timestamp while create is suspended, and calls manager.create with
 * itself on resumption, passing 0L for the long argument.
 */
package workspace;

// Continuation for WorkspaceManager.create
public final class WorkspaceCreateContinuation extends m6.c_2 {
    public final WorkspaceManager manager;
    public WorkspaceCreateContinuation(WorkspaceManager m, m6.c_2 c) { super(c); manager = m; }

    public Object result; public int label;
    public String id, name, path; public long timestamp;

    @Override public Object invokeSuspend(Object r) { result = r; label |= Integer.MIN_VALUE; 
        return manager.create(null, null, null, 0L, this); }
}
