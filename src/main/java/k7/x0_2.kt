package k7

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

// Join: StateFlow under its R8 name.
typealias x0_2 = StateFlow<*>

// Join: kotlinx.coroutines StateFlowImpl's updateState under its R8 name.
/**
 * updateState(expected, update): with no [expected] value it sets [update] (what `value = update`
 * does); otherwise it is compareAndSet(expected, update). True when the value was set.
 */
@Suppress("UNCHECKED_CAST")
fun <T> MutableStateFlow<T>.k(expected: Any?, update: Any?): Boolean {
    if (expected == null) {
        value = update as T
        return true
    }
    return compareAndSet(expected as T, update as T)
}

// Join: kotlinx.coroutines StateFlowImpl's compareAndSet under its R8 name.
/** compareAndSet(expected, update): sets [update] only while the value is still [expected]. */
@Suppress("UNCHECKED_CAST")
fun <T> MutableStateFlow<T>.i(expected: Any?, update: Any?): Boolean = compareAndSet(expected as T, update as T)

// Join: StateFlowImpl's value setter under its R8 name.
/** Sets the flow's value to [value]. */
@Suppress("UNCHECKED_CAST")
fun <T> MutableStateFlow<T>.j(value: Any?) {
    this.value = value as T
}
