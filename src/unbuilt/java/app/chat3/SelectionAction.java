package app.chat3;

import collections.CollectionUtils;
import com.jaltaRix.carter.data.model.Attachment;
import com.jaltaRix.carter.data.model.ProviderConfig;
import functions.Function0;
import functions.Function1;
import functions.Function2;
import lang.ActionHolder;
import lang.Unit;

import java.util.List;

/**
 * Click handler with two shapes chosen by kind. The types of callback, config and attachment must
 * match the kind, or the casts throw ClassCastException.
 */
public final class SelectionAction implements Function0 {
    public final int kind;
    public final ActionHolder callback;
    public final Object config;
    public final Object attachment;

    public SelectionAction(ActionHolder callback, Object config, Object attachment, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.config = config;
        this.attachment = attachment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((Function2) this.callback).invoke(((ProviderConfig) this.config).id, (String) this.attachment);
                return Unit.INSTANCE;
            default:
                ((Function1) this.callback).invoke(CollectionUtils.minus((List) this.config, (Attachment) this.attachment));
                return Unit.INSTANCE;
        }
    }
}
