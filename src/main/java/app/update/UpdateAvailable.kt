package app.update

import com.jaltaRix.carter.data.update.UpdateInfo
import updater.UpdateResult

/** An update check that read the update description [info]. */
data class UpdateAvailable(val info: UpdateInfo) : UpdateResult()
