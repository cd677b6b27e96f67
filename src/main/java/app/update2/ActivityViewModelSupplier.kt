/*
 * Returns one of the activity's view-model pieces chosen by kind: 0 the default factory, 1 the
 * store, anything else the creation extras.
 */
package app.update2

import com.jaltaRix.carter.MainActivity

class ActivityViewModelSupplier(private val activity: MainActivity, private val kind: Int) : () -> Any {
    override operator fun invoke(): Any {
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
