package app.chat.tasks

// Join: the invented name app.chat.tasks.f2_2 stands for p0.f2_2 (a composition local).
typealias f2_2 = p0.f2_2
