package app.lambda

// Join: the invented name app.lambda.u0_2 stands for m0.u0_2.
typealias u0_2 = m0.u0_2
