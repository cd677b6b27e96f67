package app.chat3;

import app.chat.tasks.ValueHolder;
import functions.Function0;
import lang.Unit;
import snapshot.SnapshotStateSet;

/**
 * Action with two forms, chosen by which constructor is used. Kind 0 writes the index into a
 * ValueHolder through setIntValue, and kind 1 removes the index from a SnapshotStateSet.
 */
public final class RemoveItemAction implements Function0 {
    public final int kind;
    public final int index;
    public final Object target;

    /**
     * The argument order differs between the two constructors: the index comes first here and the
     * set comes first in the other.
     */
    public RemoveItemAction(int $index$delegate, ValueHolder $isEditingTitle$delegate) {
        this.kind = 0;
        this.index = $index$delegate;
        this.target = $isEditingTitle$delegate;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ValueHolder localValue = (ValueHolder) this.target;
                localValue.setIntValue(this.index);
                break;
            default:
                SnapshotStateSet localValue2 = (SnapshotStateSet) this.target;
                localValue2.remove(this.index);
                break;
        }
        return Unit.INSTANCE;
    }

    public RemoveItemAction(SnapshotStateSet $selectedTitles, int $index$delegate) {
        this.kind = 1;
        this.target = $selectedTitles;
        this.index = $index$delegate;
    }
}
