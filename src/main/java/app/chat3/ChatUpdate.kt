package app.chat3

import android.content.Context
import android.webkit.WebView
import app.assistants.AppSettings
import app.richtext.MermaidWebViewClient
import com.jaltaRix.carter.data.model.Assistant
import com.jaltaRix.carter.data.model.Conversation
import com.jaltaRix.carter.data.model.Message
import com.jaltaRix.carter.data.model.ModelConfig
import com.jaltaRix.carter.data.model.ProviderConfig
import com.jaltaRix.carter.data.workspace.WorkspaceEntity
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put

/**
 * Each kind applies the same string value to a different receiver type.
 */
class ChatUpdate(private val value: String, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Kinds 0 and 5 reload only when the WebView tag differs, so the same HTML is not reloaded
        // on every update. Kind 0 loads with no base URL, and kinds 4 and 5 with a fixed one. Kind
        // 4 builds a transparent, non-interactive WebView with JavaScript enabled. Its tag is set
        // to the HTML so that later updates compare against it. Kind 15 adds a model only when its
        // id is absent. Kind 17 drops models matching by id or by label. Kind 22 sets the title
        // only when the current one is blank. Kind 25 and the default kind also stamp updatedAt
        // with the current time. Kind 18 selects the provider.
        return when (kind) { 0 -> { val receiver = p1 as WebView; if (receiver.tag != value) { receiver.tag = value; receiver.loadDataWithBaseURL(null, value, "text/html", "utf-8", null) }; Unit } ; 1 -> { val receiver = p1 as IntRange; value.substring(receiver) } ; 2 -> { val receiver = p1 as AppSettings; receiver.copy(selectedVoiceId = value) } ; 3 -> { val receiver = p1 as AppSettings; receiver.copy(selectedTavilyMcpConnectionId = value) } ; 4 -> { val context = p1 as Context; WebView(context).apply { setBackgroundColor(android.graphics.Color.TRANSPARENT); settings.javaScriptEnabled = true; settings.useWideViewPort = true; settings.loadWithOverviewMode = true; settings.builtInZoomControls = false; settings.displayZoomControls = false; isEnabled = false; isFocusable = false; isClickable = false; webViewClient = MermaidWebViewClient(context); tag = value; loadDataWithBaseURL("https://app.example/", value, "text/html", "utf-8", null) } } ; 5 -> { val receiver = p1 as WebView; if (receiver.tag != value) { receiver.tag = value; receiver.loadDataWithBaseURL("https://app.example/", value, "text/html", "utf-8", null) }; Unit } ; 6 -> { val receiver = p1 as AppSettings; receiver.copy(selectedVoiceId = value) } ; 7 -> { val receiver = p1 as AppSettings; receiver.copy(quickMessages = value) } ; 8 -> { val receiver = p1 as AppSettings; receiver.copy(textStyle = value) } ; 9 -> { val receiver = p1 as AppSettings; receiver.copy(selectedTextToSpeechConnectionId = value) } ; 10 -> { val receiver = p1 as AppSettings; receiver.copy(selectedSearchConnectionId = value) } ; 11 -> { val receiver = p1 as AppSettings; receiver.copy(searchServices = value) } ; 12 -> { val receiver = p1 as AppSettings; receiver.copy(selectedTavilyMcpConnectionId = value) } ; 13 -> { val receiver = p1 as AppSettings; receiver.copy(selectedSearchModel = value) } ; 14 -> { val receiver = p1 as JsonObjectBuilder; receiver.put("effort", value); Unit } ; 15 -> { val receiver = p1 as ProviderConfig; if (!receiver.modelIds().contains(value)) receiver.copy(models = receiver.models + ModelConfig(id = value, name = value)) else receiver } ; 16 -> { val receiver = p1 as AppSettings; receiver.copy(selectedAssistantId = value) } ; 17 -> { val receiver = p1 as ProviderConfig; val models = receiver.models.filterNot { it.id == value || it.name == value }; receiver.copy(models = models) } ; 18 -> { val receiver = p1 as AppSettings; receiver.copy(selectedProviderId = value) } ; 19 -> { val receiver = p1 as List<Message>; receiver.filterNot { it.id == value } } ; 20 -> { val receiver = p1 as Conversation; receiver.copy(isGenerating = false, lastError = value) } ; 21 -> { val receiver = p1 as List<Assistant>; receiver.filterNot { it.id == value } } ; 22 -> { val receiver = p1 as Conversation; if (receiver.title.isBlank()) receiver.copy(title = value) else receiver } ; 23 -> { val receiver = p1 as Conversation; receiver.copy(assistantId = value) } ; 24 -> { val receiver = p1 as AppSettings; receiver.copy(enabledToolNames = receiver.enabledToolNames + value) } ; 25 -> { val receiver = p1 as WorkspaceEntity; receiver.copy(shellStatus = value, updatedAt = System.currentTimeMillis()) } ; else -> { val receiver = p1 as WorkspaceEntity; receiver.copy(name = value, updatedAt = System.currentTimeMillis()) } }
    }
}
