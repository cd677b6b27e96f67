/*
 * Runs two stored Function0 callbacks one after the other, first and then second, and returns
 * Unit.
 */
package app.ui.screens;

import kotlin.Unit;

public final class PairActionLambda implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function0 first;
    public final kotlin.jvm.functions.Function0 second;

    public PairActionLambda(kotlin.jvm.functions.Function0 function0, kotlin.jvm.functions.Function0 function02, int i) {
        this.kind = i;
        this.first = function0;
        this.second = function02;
    }

    @Override
    public final Object invoke() {
        // The 0 case and every other kind make the same two calls in the same order, so kind does
        // not change the result. If first throws, second is not run.
        switch (this.kind) {
            case 0:
                this.first.invoke();
                this.second.invoke();
                break;
            default:
                this.first.invoke();
                this.second.invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
