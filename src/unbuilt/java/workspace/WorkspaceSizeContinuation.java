/*
 * Saves nothing beyond result and label; on resume it stores r, sets label's sign bit and calls
 * WorkspaceOps.size with itself.
 */
package workspace;

public final class WorkspaceSizeContinuation extends m6.c_2 {
    public WorkspaceSizeContinuation(k6.c_2 c) { super(c); }

    public Object result; public int label;
    @Override public Object invokeSuspend(Object r) { result = r; label |= Integer.MIN_VALUE; 
        return WorkspaceOps.size(null, null, null, null, this); }
}
