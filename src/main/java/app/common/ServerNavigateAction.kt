package app.common

import app.navigation.Navigator

/** Opens the MCP editor (McpEdit) for [serverId]; [kind] 5 is the only kind the shell builds. */
class ServerNavigateAction(private val serverId: String, private val kind: Int, private val navigator: Navigator) : () -> Unit {
    override fun invoke() {
        navigator.navigate("McpEdit", mapOf("serverId" to serverId))
    }
}
