/*
 * Keeps path across a suspended WorkspaceOps.hash and re-enters hash with itself after storing r
 * and setting label's sign bit.
 */
package workspace;

public final class WorkspaceHashContinuation extends m6.c_2 {
    public String path;
    public WorkspaceHashContinuation(k6.c_2 c) { super(c); }

    public Object result; public int label;
    @Override public Object invokeSuspend(Object r) { result = r; label |= Integer.MIN_VALUE; 
        return WorkspaceOps.hash(null, null, null, this); }
}
