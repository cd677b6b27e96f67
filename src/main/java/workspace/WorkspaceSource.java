/*
 * A named source whose children are listed from a source path, current path and depth.
 */
package workspace;

import java.util.List;

public interface WorkspaceSource {
    String getName();
    List listChildren(String sourcePath, String currentPath, String depth);
}
