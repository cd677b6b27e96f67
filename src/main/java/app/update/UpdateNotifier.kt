package app.update

import com.jaltaRix.carter.data.update.UpdateInfo
import kotlinx.coroutines.flow.MutableStateFlow

/** The update the automatic check found; the app shows its dialog while it is set. */
object UpdateNotifier {
    val availableUpdate = MutableStateFlow<UpdateInfo?>(null)
}
