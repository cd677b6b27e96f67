/*
 * Holds root, name, a WorkspaceEntity and a timestamp while save is suspended; invokeSuspend
 * stores the resumed value, sets label's sign bit and re-enters manager.save with itself.
 */
package workspace;

import com.jaltaRix.carter.data.workspace.WorkspaceEntity;

// Continuation for WorkspaceManager.save
public final class WorkspaceSaveContinuation extends m6.c_2 {
    public final WorkspaceManager manager;
    public WorkspaceSaveContinuation(WorkspaceManager m, m6.c_2 c) { super(c); manager = m; }

    public Object result; public int label;
    public String root, name; public WorkspaceEntity entity; public long timestamp;

    @Override public Object invokeSuspend(Object r) { result = r; label |= Integer.MIN_VALUE; 
        return manager.save(null, this); }
}
