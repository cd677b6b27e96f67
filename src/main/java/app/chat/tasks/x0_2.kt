package app.chat.tasks

// Join: the invented name app.chat.tasks.x0_2 stands for p0.x0_2 (MutableIntState).
typealias x0_2 = p0.x0_2
