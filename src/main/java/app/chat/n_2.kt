package app.chat

// Join: the invented name app.chat.n_2 stands for b1.n_2 (Modifier's companion, the empty modifier).
typealias n_2 = b1.n_2
