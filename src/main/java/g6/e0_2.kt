package g6

// Join: kotlin.Unit's instance under its R8 name.
object e0_2 {
    @JvmField val a: Unit = Unit
}
