/*
 * Navigates with the given string as the single argument: action 0 opens Settings as scrollTarget,
 * 1 opens McpDetail as serverId, any other WorkspaceDetail as workspaceId.
 */
package app.chat.ui

import app.debug.AppLogger

class ScreenNavigator(
    val navigator: AppLogger,
    val action: Int,
) : (String) -> Unit {

    override fun invoke(target: String) {
        when (action) {
            0 -> navigator.navigate("Settings", mapOf("scrollTarget" to target))
            1 -> navigator.navigate("McpDetail", mapOf("serverId" to target))
            else -> navigator.navigate("WorkspaceDetail", mapOf("workspaceId" to target))
        }
    }
}
