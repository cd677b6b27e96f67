package vector

// Join: the vector defaults the inlined icon builders read.
object VectorDefaults {
    /** DefaultFillType, PathFillType.NonZero (0). */
    @JvmField
    val DEFAULT_FILL_TYPE: Int = 0
}
