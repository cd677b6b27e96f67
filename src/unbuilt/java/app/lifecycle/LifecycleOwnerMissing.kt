/*
 * A lambda that throws an IllegalStateException naming LocalLifecycleOwner whenever it is called.
 */
package app.lifecycle

internal val LifecycleOwnerMissing: () -> Nothing = {
    error("CompositionLocal LocalLifecycleOwner not present")
}
