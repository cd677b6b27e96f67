/*
 * Only result and label survive a suspended WorkspaceOps.open; on resume it sets label's sign bit
 * and calls open again.
 */
package workspace;

public final class WorkspaceOpenContinuation extends m6.c_2 {
    public WorkspaceOpenContinuation(k6.c_2 c) { super(c); }

    public Object result; public int label;
    @Override public Object invokeSuspend(Object r) { result = r; label |= Integer.MIN_VALUE; 
        return WorkspaceOps.open(null, null, null, this); }
}
