package app.action2

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import p0.runComposable

/** The input bar's composables under the names their compiled-form restart lambdas call. */
object ActionRunner {
    /** ActionIconButton; [mask] bit 3 takes active's default (false), bit 4 enabled's (true). */
    @JvmStatic
    fun runIconAction(
        icon: ImageVector, contentDescription: String, onClick: () -> Unit, active: Boolean, enabled: Boolean,
        composer: Composer, changed: Int, mask: Int,
    ) = composer.runComposable(0) {
        ActionIconButton(
            icon, contentDescription, onClick,
            active = if (mask and 8 != 0) false else active,
            enabled = if (mask and 16 != 0) true else enabled,
        )
    }
}
