package e

import android.content.Intent
import androidx.activity.result.ActivityResult

// Join: ActivityResult under its R8 name; `c` is its result code, `d` its data.
typealias a_2 = ActivityResult

/** The result code. */
val ActivityResult.c: Int get() = resultCode

/** The returned intent, or null. */
val ActivityResult.d: Intent? get() = data
