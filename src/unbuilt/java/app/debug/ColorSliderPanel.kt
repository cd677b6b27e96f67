/*
 * Shows a colour swatch, its hex code and one slider each for red, green and blue. The swatch
 * paints previewColor as given rather than mixing the three channel states, so the caller must
 * keep them in step. Each state is read for the text and the slider value, and is also handed to a
 * StateSetter passed to its slider.
 */
package app.debug

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.jaltaRix.carter.debug.ui.alphaSlider

@Composable
internal fun ColorSliderPanel(
    previewColor: Color,
    red: MutableState<Int>,
    green: MutableState<Int>,
    blue: MutableState<Int>
) {
    Column {
        // Clipping before background rounds the fill, and the border reuses the same 10dp shape.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(previewColor)
                .border(0.5.dp, MaterialTheme.colorScheme.A, RoundedCornerShape(10.dp))
        )
        Spacer(modifier = Modifier.height(12.dp))
        // Prints two uppercase hex digits per channel, so 255, 128 and 0 give #FF8000, while
        // values above 255 print more digits.
        Text(
            text = String.format("#%02X%02X%02X", red.value, green.value, blue.value),
            color = MaterialTheme.colorScheme.q,
            style = MaterialTheme.typography.k
        )
        Spacer(modifier = Modifier.height(8.dp))
        alphaSlider("R", red.value, -65536, remember { StateSetter(3, red) })
        alphaSlider("G", green.value, -16711936, remember { StateSetter(4, green) })
        alphaSlider("B", blue.value, -16776961, remember { StateSetter(5, blue) })
    }
}
