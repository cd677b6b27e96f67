/*
 * Keeps id and root across a suspension of close, and hands itself back to manager.close when
 * resumed, after storing r and setting label's sign bit.
 */
package workspace;

// Continuation for WorkspaceManager.close
public final class WorkspaceCloseContinuation extends m6.c_2 {
    public final WorkspaceManager manager;
    public WorkspaceCloseContinuation(WorkspaceManager m, m6.c_2 c) { super(c); manager = m; }

    public Object result; public int label;
    public String id, root;
    @Override public Object invokeSuspend(Object r) { result = r; label |= Integer.MIN_VALUE; 
        return manager.close(null, null, this); }
}
