package app.lambda

// Join: the invented name app.lambda.d7_2 stands for m0.d7_2.
typealias d7_2 = m0.d7_2
