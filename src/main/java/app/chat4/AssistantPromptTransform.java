/*
 * Maps an AppSettings to a copy with a new provider id and model. The two constructors take the
 * same two values in swapped order and set kind to 0 or 1, which picks the rule invoke applies.
 */
package app.chat4;

import app.assistants.AppSettings;

import com.jaltaRix.carter.data.model.ProviderConfig;

import h6.n_2;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class AssistantPromptTransform implements Function1 {
	public final ProviderConfig config;
	public final String prompt;
    public final int kind;

    public AssistantPromptTransform(String str, ProviderConfig providerConfig) {
        this.kind = 0;
        this.prompt = str;
        this.config = providerConfig;
    }

    public AssistantPromptTransform(ProviderConfig providerConfig, String str) {
        this.kind = 1;
        this.config = providerConfig;
        this.prompt = str;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
			case 0:{
				AppSettings appSettings = (AppSettings) obj;
				// If n_2.o0 returns null for the config's model ids, the model becomes an empty
				// string.
				String firstModel = (String) n_2.o0(config.modelIds());
                // A blank provider id, such as "  ", is replaced by prompt, and a non-blank one is
                // kept.
                return AppSettings.copy(appSettings, StringsKt.isBlank(appSettings.getProviderId()) ? prompt : appSettings.getProviderId(),
					firstModel == null ? "" : firstModel, null, null, 0.0f, false, null, false, null, false, false, false, null, null, null, null, null, false, false, 0, 0, false, null, 8388604);
            }
			default: {
				AppSettings appSettings2 = (AppSettings) obj;
                // In this branch the provider id comes from the config and the model is prompt.
                return AppSettings.copy(appSettings2, config.getId(), prompt, null, null, 0.0f, false, null, false, null, false, false, false, null, null, null, null, null, false, false, 0, 0, false, null, 8388604);
            }
        }
    }
}
