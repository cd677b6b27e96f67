package app.lambda

// Join: the invented name app.lambda.w0_2 stands for m0.w0_2.
typealias w0_2 = m0.w0_2
