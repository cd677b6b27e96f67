/*
 * Boolean-change handlers that pass the new value to ChatHelpers.updateOverride, along with the
 * stored view model, key and value, wrapped in a ProviderOverrideCopier. Kind 0 builds the copier
 * with 1 and any other kind builds it with 0, so swapping kinds changes which copier variant
 * receives the flag.
 */
package app.chat.ui;

import app.chat4.ChatViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import util.ChatHelpers;

public final class SetFlagAction implements Function1 {
    public final int kind;
    public final ChatViewModel store;
    public final String key;
    public final String value;

    public SetFlagAction(ChatViewModel chatViewModel, String str, String str2, int i) {
        this.kind = i;
        this.store = chatViewModel;
        this.key = str;
        this.value = str2;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Boolean bool = (Boolean) obj;
        switch (i) {
            case 0:
                ChatHelpers.updateOverride(this.store, this.key, this.value, new ProviderOverrideCopier(bool, 1));
                return Unit.INSTANCE;
            default:
                ChatHelpers.updateOverride(this.store, this.key, this.value, new ProviderOverrideCopier(bool, 0));
                return Unit.INSTANCE;
        }
    }
}
