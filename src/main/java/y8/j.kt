package y8

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.ui.graphics.vector.ImageVector
import java.util.stream.Stream
import org.jsoup.nodes.Node

// Join: material-icons getters and jsoup's NodeUtils.stream under their R8 names.
object j {
    /** The back arrow. */
    @JvmStatic
    fun A(): ImageVector = Icons.AutoMirrored.Filled.ArrowBack

    /** NodeUtils.stream(start, type): [start] and its descendants of [type], depth first. */
    @JvmStatic
    fun <T : Node> P(start: Node, type: Class<T>): Stream<T> = start.nodeStream(type)
}
