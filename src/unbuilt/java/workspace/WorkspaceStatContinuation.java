/*
 * Keeps step, state, workspaceId and path across a suspended WorkspaceOps.stat, then re-enters
 * stat with itself after storing r.
 */
package workspace;

public final class WorkspaceStatContinuation extends m6.c_2 {
    public int step, state; public String workspaceId, path;
    public WorkspaceStatContinuation(k6.c_2 c) { super(c); }

    public Object result; public int label;
    @Override public Object invokeSuspend(Object r) { result = r; label |= Integer.MIN_VALUE; 
        return WorkspaceOps.stat(null, null, null, this); }
}
