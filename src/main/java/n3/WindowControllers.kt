package n3

import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat

// Join: androidx.core's WindowInsetsControllerCompat implementations (API 35, 30, 26) under their R8
// names; the public class picks the same one for the running API.
fun v1_2(window: Window): WindowInsetsControllerCompat = WindowInsetsControllerCompat(window, window.decorView)
fun u1_2(window: Window): WindowInsetsControllerCompat = WindowInsetsControllerCompat(window, window.decorView)
fun t1_2(window: Window): WindowInsetsControllerCompat = WindowInsetsControllerCompat(window, window.decorView)

/** setAppearanceLightStatusBars(light): dark status bar icons on a light background. */
fun WindowInsetsControllerCompat.Q(light: Boolean) { isAppearanceLightStatusBars = light }

/** setAppearanceLightNavigationBars(light). */
fun WindowInsetsControllerCompat.P(light: Boolean) { isAppearanceLightNavigationBars = light }
