package app.chat.tasks

import androidx.compose.runtime.Composer

// Join: the invented name app.chat.tasks.p_2 stands for the composer's implementation (p0.p_2).
typealias p_2 = Composer
