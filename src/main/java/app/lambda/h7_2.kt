package app.lambda

// Join: the invented name app.lambda.h7_2 stands for m0.h7_2.
typealias h7_2 = m0.h7_2
