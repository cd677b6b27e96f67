package o1

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode

// Join: PathBuilder under its R8 name; its members as compiled callers name them.

/** PathBuilder(); the Int is R8's class-merging argument and is not read. */
@Suppress("UNUSED_PARAMETER")
fun g_2(merged: Int): PathBuilder = PathBuilder()

/** nodes */
val PathBuilder.c: List<PathNode> get() = nodes

/** close */
fun PathBuilder.c(): PathBuilder = close()

/** curveToRelative */
fun PathBuilder.e(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float): PathBuilder =
    curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3)

/** horizontalLineToRelative */
fun PathBuilder.g(dx: Float): PathBuilder = horizontalLineToRelative(dx)

/** moveTo */
fun PathBuilder.j(x: Float, y: Float): PathBuilder = moveTo(x, y)

/** reflectiveCurveToRelative */
fun PathBuilder.l(dx1: Float, dy1: Float, dx2: Float, dy2: Float): PathBuilder = reflectiveCurveToRelative(dx1, dy1, dx2, dy2)

/** verticalLineToRelative */
fun PathBuilder.p(dy: Float): PathBuilder = verticalLineToRelative(dy)

/** lineTo */
fun PathBuilder.h(x: Float, y: Float): PathBuilder = lineTo(x, y)

/** lineToRelative */
fun PathBuilder.i(dx: Float, dy: Float): PathBuilder = lineToRelative(dx, dy)
