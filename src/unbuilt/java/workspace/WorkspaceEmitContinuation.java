/*
 * Ties a suspended emit to its d0.j1_2 dispatch object; on resume it stores r, sets label's sign
 * bit and calls emit on dispatch with itself.
 */
package workspace;

// Continuation for emit - restores dispatch position
public final class WorkspaceEmitContinuation extends m6.c_2 {
    public final d0.j1_2 dispatch;
    public WorkspaceEmitContinuation(d0.j1_2 d, k6.c_2 c) { super(c); dispatch = d; }

    public Object result; public int label;

    @Override public Object invokeSuspend(Object r) { result = r; label |= Integer.MIN_VALUE; 
        return dispatch.emit(null, this); }
}
