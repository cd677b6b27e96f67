/*
 * Holds path and newName while WorkspaceOps.rename is suspended, then calls rename again with
 * itself when resumed.
 */
package workspace;

public final class WorkspaceRenameContinuation extends m6.c_2 {
    public String path, newName;
    public WorkspaceRenameContinuation(k6.c_2 c) { super(c); }

    public Object result; public int label;
    @Override public Object invokeSuspend(Object r) { result = r; label |= Integer.MIN_VALUE; 
        return WorkspaceOps.rename(null, null, null, this); }
}
