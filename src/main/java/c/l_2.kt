package c

import androidx.activity.result.ActivityResultLauncher

// Join: the activity result launcher under its R8 name; the callers launch it with a MIME type.
typealias l_2 = ActivityResultLauncher<String>
