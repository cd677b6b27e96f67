package app.chat3;

import kotlin.collections.CollectionsKt;
import com.jaltaRix.carter.data.model.Attachment;
import com.jaltaRix.carter.data.model.ProviderConfig;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Function;
import kotlin.Unit;

import java.util.List;

/**
 * Click handler whose kind decides how the two stored objects are read. Kind 0 hands the callback
 * a provider id and a string; any other kind hands it a new list lacking one attachment.
 */
public final class SelectionAction implements Function0 {
    public final int kind;
    public final Function callback;
    public final Object config;
    public final Object attachment;

    /**
     * The argument types must match the kind; a mismatch surfaces as a ClassCastException only
     * when invoke runs.
     */
    public SelectionAction(Function callback, Object config, Object attachment, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.config = config;
        this.attachment = attachment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((Function2) this.callback).invoke(((ProviderConfig) this.config).getId(), (String) this.attachment);
                return Unit.INSTANCE;
            default:
                ((Function1) this.callback).invoke(CollectionsKt.minus((List) this.config, (Attachment) this.attachment));
                return Unit.INSTANCE;
        }
    }
}
