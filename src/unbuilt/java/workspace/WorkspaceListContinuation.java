/*
 * Holds workspaceId and an int state for a suspended WorkspaceOps.list; on resume it records r,
 * sets label's sign bit and calls list.
 */
package workspace;

public final class WorkspaceListContinuation extends m6.c_2 {
    public String workspaceId; public int state;
    public WorkspaceListContinuation(k6.c_2 c) { super(c); }

    public Object result; public int label;
    @Override public Object invokeSuspend(Object r) { result = r; label |= Integer.MIN_VALUE; 
        return WorkspaceOps.list(null, null, null, this); }
}
