package app.chat3;

import app.chat.tasks.MutableState;
import functions.Function0;
import lang.Unit;
import snapshot.SnapshotStateSet;

/**
 * Click handler for a title. In selection mode it flips the title's membership in the selected
 * set; otherwise it makes that title the one to show.
 */
public final class ToggleSelection implements Function0 {
    public final boolean $isSelectionMode;
    public final SnapshotStateSet $selectedTitles;
    public final String $title;
    public final MutableState $titleToShow$delegate;

    public ToggleSelection(boolean $isSelectionMode, SnapshotStateSet $selectedTitles, String $title, MutableState $titleToShow$delegate) {
        this.$isSelectionMode = $isSelectionMode;
        this.$selectedTitles = $selectedTitles;
        this.$title = $title;
        this.$titleToShow$delegate = $titleToShow$delegate;
    }

    @Override
    public final Object invoke() {
        if ($isSelectionMode) {
            SnapshotStateSet selected = this.$selectedTitles;
            String title = this.$title;
            // Example: with {a} selected, clicking a leaves the set empty and clicking b gives {a,
            // b}. Each click flips only its own title.
            if (selected.contains(title)) {
                selected.remove(title);
            } else {
                selected.add(title);
            }
        } else {
            this.$titleToShow$delegate.setValue(this.$title);
        }
        return Unit.INSTANCE;
    }
}
