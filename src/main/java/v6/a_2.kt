package v6

// Join: kotlin.jvm.functions.Function0..3 under their R8 names.
typealias a_2 = () -> Any?
typealias c_2 = (Any?) -> Any?
typealias e_2 = (Any?, Any?) -> Any?
typealias f_2 = (Any?, Any?, Any?) -> Any?
