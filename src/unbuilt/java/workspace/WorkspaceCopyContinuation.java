/*
 * Saves workspaceId and sourcePath for a suspended WorkspaceOps.copy; on resume it stores r, sets
 * label's sign bit and calls copy with itself.
 */
package workspace;

public final class WorkspaceCopyContinuation extends m6.c_2 {
    public String workspaceId, sourcePath;
    public WorkspaceCopyContinuation(k6.c_2 c) { super(c); }

    public Object result; public int label;
    @Override public Object invokeSuspend(Object r) { result = r; label |= Integer.MIN_VALUE; 
        return WorkspaceOps.copy(null, null, null, this); }
}
