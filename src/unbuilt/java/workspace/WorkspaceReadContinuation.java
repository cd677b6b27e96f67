/*
 * Keeps workspaceId, path and a state int across a suspended WorkspaceOps.read, and re-enters read
 * with itself after storing r.
 */
package workspace;

public final class WorkspaceReadContinuation extends m6.c_2 {
    public int state; public String workspaceId; public String path;
    public WorkspaceReadContinuation(k6.c_2 c) { super(c); }

    public Object result; public int label;
    @Override public Object invokeSuspend(Object r) { result = r; label |= Integer.MIN_VALUE; 
        return WorkspaceOps.read(null, null, null, this); }
}
