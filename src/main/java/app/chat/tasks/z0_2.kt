package app.chat.tasks

// Join: the outlined compound-key-hash setter under its second short name.
typealias z0_2 = p0.z0_2
