package app.lambda

// Join: the invented name app.lambda.e2_2 stands for m0.e2_2.
typealias e2_2 = m0.e2_2
