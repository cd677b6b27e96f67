/*
 * Stores manager and path for a suspended WorkspaceOps.delete; unlike the manager-bound variants,
 * its manager field is mutable and not set by the constructor.
 */
package workspace;

public final class WorkspaceDeleteContinuation extends m6.c_2 {
    public WorkspaceManager manager; public String path;
    public WorkspaceDeleteContinuation(k6.c_2 c) { super(c); }

    public Object result; public int label;
    @Override public Object invokeSuspend(Object r) { result = r; label |= Integer.MIN_VALUE; 
        return WorkspaceOps.delete(null, null, null, this); }
}
