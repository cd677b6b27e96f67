package app.lambda

// Join: material3's LocalColorScheme under its second short name.
typealias w0_2 = m0.w0_2
