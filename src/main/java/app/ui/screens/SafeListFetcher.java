package app.ui.screens;

import kotlin.Unit;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class SafeListFetcher implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function0 source;

    @Override
    public final Object invoke() {
        int i = this.kind;
        kotlin.jvm.functions.Function0 function0 = this.source;
        Unit unit = Unit.INSTANCE;
        // Kind 0 skips a null source. Kind 1 calls it unconditionally and throws
        // NullPointerException on null. Any other kind returns the source's result cast to List.
        switch (i) {
            case 0:
                if (function0 != null) {
                    function0.invoke();
                }
                return unit;
            case 1:
                function0.invoke();
                return unit;
            default:
                List list;
                try {
                    // invoke() declares no checked exceptions, so this lets the catch below compile
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    list = (List) function0.invoke();
                } catch (SSLPeerUnverifiedException unused) {
                    // Only SSLPeerUnverifiedException is caught, and it yields kotlin.collections.CollectionsKt.emptyList() in place
                    // of the list. Any other exception propagates to the caller.
                    list = kotlin.collections.CollectionsKt.emptyList();
                }
                return list;
        }
    }

    public SafeListFetcher(kotlin.jvm.functions.Function0 function0, int i) {
        this.kind = i;
        this.source = function0;
    }
}
