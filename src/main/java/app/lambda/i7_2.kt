package app.lambda

// Join: the invented name app.lambda.i7_2 stands for m0.i7_2.
typealias i7_2 = m0.i7_2
