/*
 * Keeps the id and a WorkspaceEntity while load is suspended; invokeSuspend stores the resumed
 * value, sets label's sign bit and re-enters manager.load with itself.
 */
package workspace;

import com.jaltaRix.carter.data.workspace.WorkspaceEntity;

// Continuation for WorkspaceManager.load
public final class WorkspaceLoadContinuation extends m6.c_2 {
    public final WorkspaceManager manager;
    public WorkspaceLoadContinuation(WorkspaceManager m, m6.c_2 c) { super(c); manager = m; }

    public Object result; public int label;
    public String id; public WorkspaceEntity entity;

    @Override public Object invokeSuspend(Object r) { result = r; label |= Integer.MIN_VALUE; 
        return manager.load(null, this); }
}
