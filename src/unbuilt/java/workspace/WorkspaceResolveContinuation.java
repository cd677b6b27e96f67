/*
 * Keeps the block, the r7.a_2 lock object and a state int while runExclusive is suspended, and
 * hands itself back to locks.runExclusive on resume.
 */
package workspace;

// Continuation for WorkspaceLocks.runExclusive
public final class WorkspaceResolveContinuation extends m6.c_2 {
    public final WorkspaceLocks locks;
    public WorkspaceResolveContinuation(WorkspaceLocks l, m6.c_2 c) { super(c); locks = l; }

    public Object result; public int label;
    public m6.i_2 block; public r7.a_2 lock; public int state;

    @Override public Object invokeSuspend(Object r) { result = r; label |= Integer.MIN_VALUE; 
        return locks.runExclusive(null, null, this); }
}
