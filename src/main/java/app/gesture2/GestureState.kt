package app.gesture2

/** Gesture handling state: while [enabled] is false the gesture is ignored. */
class GestureState {
    var enabled: Boolean = true
}
