package workspace;

public enum WorkspaceOperation { READ_FILE, WRITE_FILE, EXECUTE_FILE, ;

    /**
     * Built once from values(), so entries keep declaration order.
     */
    private static final n6.a_2 entries = y8.j.t(values());
    public static n6.a_2 getEntries() { return entries; }

}
