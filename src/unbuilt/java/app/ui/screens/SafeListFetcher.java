package app.ui.screens;

import g6.e0_2;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class SafeListFetcher implements v6.a_2 {
    public final int kind;
    public final v6.a_2 source;

    @Override
    public final Object invoke() {
        int i = this.kind;
        v6.a_2 function0 = this.source;
        e0_2 unit = e0_2.a;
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
                    // Only SSLPeerUnverifiedException is caught, and it yields h6.s_2.c in place
                    // of the list. Any other exception propagates to the caller.
                    list = h6.s_2.c;
                }
                return list;
        }
    }

    public SafeListFetcher(v6.a_2 function0, int i) {
        this.kind = i;
        this.source = function0;
    }
}
