package app.layout2

// Join: the row measure policy helper (x.c1_2) under this package's name.
typealias c1_2 = x.c1_2
