/*
 * Holds a fixed list of four built-in tool groups. Each one is a Triple of title string resource,
 * subtitle string resource and the tool names the group covers.
 */
package mcp

import com.jaltaRix.carter.R

/** The built-in tool groups (app.action2.AttachmentListContent variant 1): title resource, subtitle resource, tool names. */
object ToolGroups {
    /**
     * The files group names 13 tools, and shell, web and ask name one each, for 16 tool names in
     * all.
     */
    val builtin: List<Triple<Int, Int, List<String>>> = listOf(
        Triple(
            R.string.tool_group_files, R.string.tool_group_files_sub,
            listOf(
                "file_list", "file_read", "file_write", "file_append", "file_delete", "file_move", "file_copy",
                "file_rename", "file_mkdir", "file_exists", "file_search", "file_edit", "file_info",
            ),
        ),
        Triple(R.string.tool_group_shell, R.string.tool_group_shell_sub, listOf("execute_shell")),
        Triple(R.string.tool_group_web, R.string.tool_group_web_sub, listOf("browser_fetch")),
        Triple(R.string.tool_group_ask, R.string.tool_group_ask_sub, listOf("interactive_clarification")),
    )
}
