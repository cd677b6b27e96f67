package app.ui.screens;

import g6.e0_2;

public final class PairActionLambda implements v6.a_2 {
    public final int kind;
    public final v6.a_2 first;
    public final v6.a_2 second;

    public PairActionLambda(v6.a_2 function0, v6.a_2 function02, int i) {
        this.kind = i;
        this.first = function0;
        this.second = function02;
    }

    /**
     * Both kinds run first and then second, in that order. If first throws, second does not run.
     */
    @Override
    public final Object invoke() {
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
        return e0_2.a;
    }
}
