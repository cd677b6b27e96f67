package c

// Join: an activity result launcher under its R8 name; the skill import's picker takes a MIME type.
typealias l_2 = androidx.activity.result.ActivityResultLauncher<String>
