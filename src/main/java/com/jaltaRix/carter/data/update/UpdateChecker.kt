package com.jaltaRix.carter.data.update

import android.content.Context
import kotlinx.coroutines.withTimeoutOrNull
import updater.UpdateError
import updater.UpdateResult

object UpdateChecker {
    // Gives up after 7 seconds and reports a timeout error instead.
    suspend fun fetchUpdate(context: Context, url: String): UpdateResult {
        // 7000 is milliseconds; cancellation is cooperative, so requestUpdate stops only at a
        // suspension point.
        return withTimeoutOrNull(7000) {
            requestUpdate(context, url)
        } ?: UpdateError("timeout", null)
    }
}
