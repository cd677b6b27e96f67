/*
 * A kind number picks one of four jobs around a provider config. Kinds 0 and 1 append request
 * headers to a Ktor HeadersBuilder and return Unit. Kind 2 and any other kind return a copy of the
 * given AppSettings set to the config's first model. Only kind 2 accepts a null config.
 */
package app.llm

import app.assistants.AppSettings
import app.util.HeaderUtils
import app.util.StringUtils
import com.jaltaRix.carter.data.model.ProviderConfig
import io.ktor.http.HeadersBuilder

class ProviderHeaderBuilder(
    private val config: ProviderConfig?,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                val b = p as HeadersBuilder
                // Authorization: Bearer
                if (!StringUtils.isBlank(config!!.apiKey)) {
                    b.append("Authorization", "Bearer ${config!!.apiKey}")
                }
                // Custom headers from config
                for ((name, value) in config!!.headers) {
                    if (!StringUtils.isBlank(name)) {
                        b.append(name, value)
                    }
                }
            }
            1 -> {
                val b = p as HeadersBuilder
                // Kind 1 leaves header choice to HeaderUtils with no model id and appends every
                // returned pair without filtering.
                val headers = HeaderUtils.buildHeaders(config!!, null)
                for (pair in headers) {
                    val name = pair.first
                    val value = pair.second
                    b.append(name, value)
                }
            }
            2 -> {
                val settings = p as AppSettings
                // Kind 2 accepts a null config, and the provider and model then become empty strings.
                return settings.copy(
                    selectedProviderId = config?.id ?: "",
                    model = (config?.modelIds() ?: emptyList()).firstOrNull() ?: ""
                )
            }
            else -> {
                // Any other kind changes only the model and keeps the selected provider; a config
                // with no models gives an empty model string.
                val settings = p as AppSettings
                return settings.copy(
                    model = run {
                        val firstOrNull = config!!.modelIds().firstOrNull()
                        firstOrNull ?: ""
                    }
                )
            }
        }
        return Unit
    }
}
