/*
 * Writes one property of what a_2.c returns for a ViewHolderNode, picking the property by an
 * integer kind fixed at construction. The constructor is private, so only the seven companion
 * instances exist, one per kind; each casts the untyped value to its property's type before
 * assigning it.
 */
package viewinterop

import app.chat.LayoutModifier
import layout.ViewHolderNode
import unit.Density
import unit.LayoutDirection
import androidx.compose.ui.viewinterop.a_2
import androidx.lifecycle.LifecycleOwner
import savedstate.SavedStateRegistryOwner
import android.view.View

/**
 * Sets one property of the view held by a [ViewHolderNode]. Which property is chosen by [kind];
 * there is one shared instance per property.
 */
class ViewPropertySetter private constructor(private val kind: Int) : (ViewHolderNode, Any) -> Unit {

    // Dispatch on [kind] to the matching property of the node's view.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(node: ViewHolderNode, value: Any) {
        // A value of the wrong class throws ClassCastException at the cast, but the function-type
        // casts only check for a one-argument function, so a mismatched lambda fails later when
        // called.
        when (kind) {
            KIND_UPDATE -> a_2.c(node).updateBlock = value as (View) -> Unit
            KIND_RELEASE -> a_2.c(node).releaseBlock = value as (View) -> Unit
            KIND_MODIFIER -> a_2.c(node).modifier = value as LayoutModifier
            KIND_DENSITY -> a_2.c(node).density = value as Density
            KIND_LIFECYCLE -> a_2.c(node).lifecycleOwner = value as LifecycleOwner
            KIND_SAVEDSTATE -> a_2.c(node).savedStateRegistryOwner = value as SavedStateRegistryOwner
            // The enum is stored as the Android Int constant, for example Rtl becomes
            // View.LAYOUT_DIRECTION_RTL.
            KIND_LAYOUTDIR -> a_2.c(node).layoutDirection = when (value as LayoutDirection) {
                LayoutDirection.Rtl -> View.LAYOUT_DIRECTION_RTL
                LayoutDirection.Ltr -> View.LAYOUT_DIRECTION_LTR
            }
        }
    }

    /**
     * The kind codes must stay distinct because invoke matches on them; a code outside 0 to 6
     * would make invoke do nothing.
     */
    companion object {
        private const val KIND_UPDATE = 0
        private const val KIND_RELEASE = 1
        private const val KIND_MODIFIER = 2
        private const val KIND_DENSITY = 3
        private const val KIND_LIFECYCLE = 4
        private const val KIND_SAVEDSTATE = 5
        private const val KIND_LAYOUTDIR = 6

        // Stateless — one shared instance per backing property.
        val updateBlockSetter: ViewPropertySetter = ViewPropertySetter(KIND_UPDATE)
        val releaseBlockSetter: ViewPropertySetter = ViewPropertySetter(KIND_RELEASE)
        val modifierSetter: ViewPropertySetter = ViewPropertySetter(KIND_MODIFIER)
        val densitySetter: ViewPropertySetter = ViewPropertySetter(KIND_DENSITY)
        val layoutDirectionSetter: ViewPropertySetter = ViewPropertySetter(KIND_LAYOUTDIR)
        val lifecycleOwnerSetter: ViewPropertySetter = ViewPropertySetter(KIND_LIFECYCLE)
        val savedStateOwnerSetter: ViewPropertySetter = ViewPropertySetter(KIND_SAVEDSTATE)
    }
}
