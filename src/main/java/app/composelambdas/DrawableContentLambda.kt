package app.composelambdas

import android.graphics.drawable.Drawable
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import p0.runComposable

/**
 * Composable content chosen by [kind]: 10 draws the drawable [captured] over the whole space it
 * is given (an inline formula's placeholder, app.chat3.ComposeContentLambda kind 17).
 */
class DrawableContentLambda(
    @JvmField val kind: Int,
    @JvmField val captured: Any?,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val drawable = captured as Drawable
        composer.runComposable(0) {
            Canvas(Modifier.fillMaxSize()) { drawIntoCanvas { drawable.draw(it.nativeCanvas) } }
        }
        return Unit
    }
}
