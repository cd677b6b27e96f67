package app.lambda

// Join: material3 Text under its second short name.
typealias d7_2 = m0.d7_2
