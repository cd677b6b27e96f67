package app.richtext

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow

internal class VisibilityTracker(
  val threshold: Float,
  val visibleState: MutableState<Boolean>,
) : Function1<LayoutCoordinates, Unit> {
  override fun invoke(coords: LayoutCoordinates) {
    // The flag latches: once it is set it is never cleared here, so later layout passes return at
    // once.
    if (visibleState.value) return
    val bounds = coords.boundsInWindow()
    // Seen once the bottom edge is below 0 while the top edge is above the threshold
    if (bounds.bottom > 0f && bounds.top < threshold) {
      visibleState.value = true
    }
  }
}
