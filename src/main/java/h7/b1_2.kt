package h7

import kotlinx.coroutines.Job

// Join: kotlinx.coroutines Job under its R8 name.
typealias b1_2 = Job
