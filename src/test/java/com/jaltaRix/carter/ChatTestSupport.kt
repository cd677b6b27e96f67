package com.jaltaRix.carter

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.assistants.SettingsRepository
import app.assistants.providersDataStore
import app.json.JsonCodec
import com.jaltaRix.carter.data.model.ModelConfig
import com.jaltaRix.carter.data.model.ProviderConfig
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.ListSerializer

/** Stores one keyless provider at [baseUrl] with [model] and selects it, as the settings screens would. */
fun useProvider(context: Context, baseUrl: String, type: String = "OPENAI", model: String = "stand-in-small", stream: Boolean = true) =
    runBlocking {
        val provider = ProviderConfig(id = "p1", name = "Stand-in", baseUrl = baseUrl, type = type, models = listOf(ModelConfig(model)))
        context.providersDataStore.edit {
            it[stringPreferencesKey("providers_json")] = JsonCodec.json.encodeToString(ListSerializer(ProviderConfig.serializer()), listOf(provider))
        }
        SettingsRepository(context).update { it.copy(selectedProviderId = "p1", model = model, streaming = stream) }
    }

/** The ViewModel the activity made (the one its screen uses). */
fun MainActivity.chatViewModel(): app.chat4.ChatViewModel =
    androidx.lifecycle.ViewModelProvider(this)[app.chat4.ChatViewModel::class.java]
