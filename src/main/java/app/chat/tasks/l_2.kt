package app.chat.tasks

import androidx.compose.runtime.Composer

// Join: the invented name app.chat.tasks.l_2 stands for the Composer (p0.l_2).
typealias l_2 = Composer
