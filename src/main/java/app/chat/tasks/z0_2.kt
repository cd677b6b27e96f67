package app.chat.tasks

// Join: the outlined tail of Updater.set for the compound key hash (p0.z0_2).
typealias z0_2 = p0.z0_2
