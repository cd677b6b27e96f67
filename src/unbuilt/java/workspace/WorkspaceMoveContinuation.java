/*
 * Carries manager, workspaceId, source and target paths and a state int through a suspended
 * WorkspaceOps.move, and re-enters move with itself when resumed.
 */
package workspace;

public final class WorkspaceMoveContinuation extends m6.c_2 {
    public int state; public WorkspaceManager manager; public String workspaceId, sourcePath, targetPath;
    public WorkspaceMoveContinuation(k6.c_2 c) { super(c); }

    public Object result; public int label;
    @Override public Object invokeSuspend(Object r) { result = r; label |= Integer.MIN_VALUE; 
        return WorkspaceOps.move(null, null, null, null, this); }
}
