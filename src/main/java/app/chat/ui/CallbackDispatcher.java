package app.chat.ui;

import androidx.compose.runtime.MutableState;

import com.jaltaRix.carter.data.mcp.McpServerConfig;
import com.jaltaRix.carter.data.model.Conversation;
import com.jaltaRix.carter.data.workspace.WorkspaceEntity;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
/* Wait for kind 1:
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Http2Reader;
*/

/**
 * Zero-argument callback chosen by $kind. Kinds 0, 2 and 4 pass the payload's id to the callback,
 * kind 1 runs an HTTP/2 read loop, and kind 3 stores the callback object into the payload state,
 * with the roles of the two fields reversed.
 */
public final class CallbackDispatcher implements Function0 {
    public final int $kind;
    public final Object payload;
    public final Object callback;

    public CallbackDispatcher(Object callback, int kind, Object payload) {
        this.$kind = kind;
        this.callback = callback;
        this.payload = payload;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        try {
            switch (this.$kind) {
                case 0:
                    ((Function1) this.callback).invoke(((Conversation) this.payload).getId());
                    return Unit.INSTANCE;
                /* Kind 1 is a library internal: okhttp3.internal.http2.Http2Connection.ReaderRunnable's read loop.
                case 1:
                    Http2Connection connection = (Http2Connection) this.payload;
                    Http2Reader reader = (Http2Reader) this.callback;
                    // These codes stay in effect if something other than an IOException escapes
                    // the loop. The finally block then still runs with INTERNAL_ERROR and a null
                    // error before the throwable propagates.
                    ErrorCode connectionCode = ErrorCode.INTERNAL_ERROR;
                    ErrorCode streamCode = ErrorCode.INTERNAL_ERROR;
                    IOException error = null;
                    // Read frames until the peer stops, then close the connection with the matching codes.
                    try {
                        // A false result on the first call counts as a protocol failure, because
                        // the IOException thrown here is caught below.
                        if (!reader.b(true, this)) {
                            throw new IOException("Required SETTINGS preface not received");
                        }
                        while (reader.b(false, this)) {
                        }
                        // Reached only when the loop ends normally: the connection ends with
                        // NO_ERROR and its streams with CANCEL.
                        connectionCode = ErrorCode.NO_ERROR;
                        streamCode = ErrorCode.CANCEL;
                    } catch (IOException e) {
                        error = e;
                        // Any IOException, including the missing preface, ends both the connection
                        // and the streams with PROTOCOL_ERROR and passes the exception along.
                        connectionCode = ErrorCode.PROTOCOL_ERROR;
                        streamCode = ErrorCode.PROTOCOL_ERROR;
                    } finally {
                        // Runs on every exit, with whichever codes were set last, and before the
                        // reader step.
                        connection.b(connectionCode, streamCode, error);
                        y7.d_2.b(reader);
                    }
                    return Unit.INSTANCE;
                */
                case 2:
                    ((Function1) this.callback).invoke(((McpServerConfig) this.payload).getId());
                    return Unit.INSTANCE;
                case 3:
                    ((MutableState) this.payload).setValue((McpServerConfig) this.callback);
                    return Unit.INSTANCE;
                default:
                    ((Function1) this.callback).invoke(((WorkspaceEntity) this.payload).getId());
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // Lets checked exceptions leave invoke, whose Function0 signature declares none,
            // without wrapping them.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Kind 1 constructor: payload holds the connection and callback holds the reader.
     */
    /* The kind 1 form stays out with kind 1 (okhttp Http2Connection.ReaderRunnable).
    public CallbackDispatcher(Http2Connection connection, Http2Reader reader) {
        this.$kind = 1;
        this.payload = connection;
        this.callback = reader;
    }
    */

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
