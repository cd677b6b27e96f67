/*
 * Carries id across a suspended flush; invokeSuspend records the resumed value, sets the sign bit
 * of label and calls manager.flush with itself.
 */
package workspace;

// Continuation for WorkspaceManager.flush
public final class WorkspaceFlushContinuation extends m6.c_2 {
    public final WorkspaceManager manager;
    public WorkspaceFlushContinuation(WorkspaceManager m, m6.c_2 c) { super(c); manager = m; }

    public Object result; public int label;
    public String id;

    @Override public Object invokeSuspend(Object r) { result = r; label |= Integer.MIN_VALUE; 
        return manager.flush(null, this); }
}
