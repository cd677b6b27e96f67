/*
 * Renders the model settings sheet as one column holding a localized title, the option controls
 * for the provider whose id matches providerId, and the provider and model list. The provider
 * config is looked up once per pass and feeds the ModelOptions arguments, while overrideSettings
 * supplies the saved responseApi and promptCache choices. Selections leave only through the passed
 * callbacks, and onConfirm and onClose are wrapped in a cached ChatOps that is handed to
 * ProviderModelList. The column opened with Z() is closed by the final p(true), after all of its
 * children.
 */
package app.chat3

import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.model.Conversation
import com.jaltaRix.carter.data.model.ProviderConfig
import com.jaltaRix.carter.data.model.ProviderOverride
import app.lambda.ChatOps
import api.Provider
import api.ReasoningEffort
import app.lambda.d7_2
import app.lambda.h7_2
import app.lambda.i7_2
import app.lambda.*
import m0.*
import p0.*

/**
 * Contenido de la hoja inferior con los ajustes del modelo: título, opciones del modelo y lista de modelos.
 */
class ModelSettingsSheet(private val providers: List<ProviderConfig>, private val modelName: String, private val conversation: Conversation?, private val overrideSettings: ProviderOverride, private val onProviderSelect: (ReasoningEffort?) -> Unit, private val onModelSelect: (Boolean?) -> Unit, private val onDismiss: (Boolean?) -> Unit, private val providerId: String, private val onConfirm: (String, String) -> Unit, private val onClose: () -> Unit) : (x.u_2, p0.l_2, Int) -> Unit {
    override fun invoke(sheetScope: x.u_2, composer: p0.l_2, changed: Int) {
        val responseApiOverride = overrideSettings.responseApi
        // When the changed bits match and B() returns true, only P() is called and none of the
        // content below is emitted.
        if ((changed and 0x11) == 16 && (composer as p0.p_2).B()) {
            (composer as p0.p_2).P()
        } else {
            val modifier = b1.n_2.a
            val columnModifier = androidx.compose.foundation.layout.c_2.h(
                androidx.compose.foundation.layout.b_2.i(androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), 16f, 0.0f, 2),
                0.0f, 640f, 1
            )
            val columnPolicy = x.s_2.a(x.j.c, b1.b_2.u, composer, 0)
            val composerImpl = composer as p0.p_2
            val compoundKey = composerImpl.P
            val localMap = composerImpl.m()
            val materialized = b1.a_2.c(columnModifier, composer)
            val factory = a2.k_2.b
            // Z() opens the column node that the final p(true) closes, so every child call between
            // them lands inside the column; new children must go before that closing call.
            composerImpl.Z()
            if (composerImpl.O) {
                composerImpl.l(factory)
            } else {
                composerImpl.i0()
            }
            p0.d_2.X(columnPolicy, composer, a2.k_2.f)
            p0.d_2.X(localMap, composer, a2.k_2.e)
            val setCompositeKeyHash = a2.k_2.g
            // The key hash is written only when O is set or when the value from K() differs from
            // compoundKey.
            if (composerImpl.O || composerImpl.K() != compoundKey) {
                p0.z0_2.o(compoundKey, composerImpl, compoundKey, setCompositeKeyHash)
            }
            p0.d_2.X(materialized, composer, a2.k_2.d)
            val title = i8.g_2.M(R.string.setting_model, composer)
            val titleStyle = (composerImpl.k(i7_2.a) as h7_2).g
            val titleColor = (composerImpl.k(m0.w0_2.a) as m0.u0_2).q
            val titlePadding = 4f
            val titleModifier = androidx.compose.foundation.layout.b_2.h(modifier, titlePadding, titlePadding)
            d7_2.b(title, titleModifier, titleColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 48, 0, 65528)
            x.b_2.b(androidx.compose.foundation.layout.c_2.f(modifier, 10f), composer)

            // find returns the first config with this id, or null; null drives the fallbacks
            // below, giving OPENAI as the provider type and false for the responses-API flag.
            val providerConfig = providers.find { it.id == providerId }
            providerConfig?.modelConfig(modelName)
            val providerFromConfig = providerConfig?.providerType() ?: Provider.OPENAI
            val modelHasResponseApi = providerConfig?.usesResponsesApi(modelName, responseApiOverride) ?: false
            val savedPromptCache = overrideSettings.promptCache
            // Precedence: saved override, then the provider default.
            // Example: override null, default true gives true. With no matching
            // provider it is always false.
            val effectivePromptCache = if (providerConfig != null) {
                savedPromptCache ?: providerConfig.promptCacheEnabled
            } else {
                false
            }
            // This is true whenever a saved promptCache value exists, including an explicit false,
            // and false only when the override is null.
            val armenianPromptCacheOverride = savedPromptCache != null
            // Thinking mode is parsed by enum name. A null conversation, a null mode, or a name
            // that is not a ReasoningEffort constant all yield AUTO, because runCatching swallows
            // the valueOf failure. The next argument is still true for an unknown non-null name.
            ChatScreenKt.ModelOptions(
                providerFromConfig,
                conversation?.thinkingMode?.let { runCatching { ReasoningEffort.valueOf(it) }.getOrNull() } ?: ReasoningEffort.AUTO,
                conversation?.thinkingMode != null,
                modelHasResponseApi,
                responseApiOverride != null,
                effectivePromptCache,
                armenianPromptCacheOverride,
                onProviderSelect,
                onModelSelect,
                onDismiss,
                composer,
                0
            )
            x.b_2.b(androidx.compose.foundation.layout.c_2.f(modifier, 12f), composer)

            // Callback recordado mientras no cambien onConfirm ni onClose.
            val confirmChanged = composerImpl.f(onConfirm)
            // The non-short-circuit or makes sure f(onClose) is called even when onConfirm already
            // changed, so composerImpl gets the same calls in every pass.
            val callbacksChanged = confirmChanged or composerImpl.f(onClose)
            var onModelPicked = composerImpl.K()
            if (callbacksChanged || onModelPicked == p0.k_2.a) {
                onModelPicked = ChatOps(onConfirm, 6, onClose)
                composerImpl.f0(onModelPicked)
            }
            @Suppress("UNCHECKED_CAST")
            ChatScreenKt.ProviderModelList(providers, providerId, modelName, onModelPicked as (String, String) -> Unit, 360f, composer, 24576)
            x.b_2.b(androidx.compose.foundation.layout.c_2.f(modifier, 20f), composer)
            composerImpl.p(true)
        }
    }
}
