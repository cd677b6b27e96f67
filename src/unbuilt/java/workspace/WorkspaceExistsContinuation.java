/*
 * Keeps path while WorkspaceOps.exists is suspended; on resume it stores r, sets label's sign bit
 * and calls exists again.
 */
package workspace;

public final class WorkspaceExistsContinuation extends m6.c_2 {
    public String path;
    public WorkspaceExistsContinuation(k6.c_2 c) { super(c); }

    public Object result; public int label;
    @Override public Object invokeSuspend(Object r) { result = r; label |= Integer.MIN_VALUE; 
        return WorkspaceOps.exists(null, null, null, this); }
}
