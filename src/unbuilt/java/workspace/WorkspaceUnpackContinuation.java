/*
 * Holds workspaceId, archivePath and a state int while WorkspaceOps.unpack is suspended; on resume
 * it sets label's sign bit and calls unpack again.
 */
package workspace;

public final class WorkspaceUnpackContinuation extends m6.c_2 {
    public int state; public String workspaceId, archivePath;
    public WorkspaceUnpackContinuation(k6.c_2 c) { super(c); }

    public Object result; public int label;
    @Override public Object invokeSuspend(Object r) { result = r; label |= Integer.MIN_VALUE; 
        return WorkspaceOps.unpack(null, null, null, this); }
}
