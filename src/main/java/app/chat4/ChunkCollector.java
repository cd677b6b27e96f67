/*
 * Appends the text of each emitted StreamDelta to a shared StringBuilder, so the builder holds the
 * streamed reply in arrival order.
 */
package app.chat4;

import app.llm.StreamDelta;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ChunkCollector implements FlowCollector {

	public final int kind;

	public final StringBuilder builder;

    public ChunkCollector(int kind, StringBuilder builder) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Both kind values run the same append, so kind does not change the result.
        switch (this.kind) {
			case 0: {
				StreamDelta streamDelta = (StreamDelta) obj;
				// Empty deltas add nothing, so the builder stays at length 0 if no text arrives.
				if (streamDelta.getText().length() > 0) {
					builder.append(streamDelta.getText());
				}
				return Unit.INSTANCE;
			}
			default: {
				StreamDelta streamDelta2 = (StreamDelta) obj;
				if (streamDelta2.getText().length() > 0) {
					builder.append(streamDelta2.getText());
				}
				return Unit.INSTANCE;
			}
        }
    }
}
