/*
 * Carries manager, workspaceId, query, root, path, a SearchRequest and a state int through a
 * suspended WorkspaceOps.search, and re-enters search with itself on resume.
 */
package workspace;

public final class WorkspaceSearchContinuation extends m6.c_2 {
    public int state;
    public WorkspaceManager manager;
    public String workspaceId, query, root, path;
    public SearchRequest request;
    public WorkspaceSearchContinuation(k6.c_2 c) { super(c); }

    public Object result; public int label;
    @Override public Object invokeSuspend(Object r) { result = r; label |= Integer.MIN_VALUE; 
        return WorkspaceOps.search(null, null, null, this); }
}
