/*
 * Keeps id, the exclusive flag, block, lock and state while runGuarded is suspended; invokeSuspend
 * re-enters locks.runGuarded with itself, passing false and null for the other arguments.
 */
package workspace;

// Continuation for WorkspaceLocks.runGuarded
public final class WorkspaceWriteContinuation extends m6.c_2 {
    public final WorkspaceLocks locks;
    public WorkspaceWriteContinuation(WorkspaceLocks l, m6.c_2 c) { super(c); locks = l; }

    public Object result; public int label;
    public String id; public boolean exclusive; public m6.i_2 block; public r7.a_2 lock; public int state;

    @Override public Object invokeSuspend(Object r) { result = r; label |= Integer.MIN_VALUE; 
        return locks.runGuarded(null, false, null, this); }
}
