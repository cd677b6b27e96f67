package app.layout2

// Join: rowMeasurePolicy under its second short name.
typealias c1_2 = x.c1_2
