package d7

// Join: kotlin.sequences.Sequence under the R8 name MappingFunction kind 3 casts to.
typealias k_2 = Sequence<Any?>
