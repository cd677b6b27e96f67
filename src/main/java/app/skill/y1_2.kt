package app.skill

// Join: the platform composition locals (b2.y1_2) under the package app.core's rememberService imports.
typealias y1_2 = b2.y1_2
