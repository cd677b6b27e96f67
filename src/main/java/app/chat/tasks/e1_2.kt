package app.chat.tasks

// Join: the invented name app.chat.tasks.e1_2 stands for p0.e1_2 (the composition locals in scope).
typealias e1_2 = p0.e1_2
