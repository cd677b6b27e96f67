package app.widget

// Join: ComposeUiNode.Companion's constructor and setters (a2.k_2) under the names compiled-form callers use.
object ComposeUiNodeCompanion {
    @JvmField val constructor = a2.k_2.b
    @JvmField val setMeasurePolicy = a2.k_2.f
    @JvmField val setDensity = a2.k_2.e
    @JvmField val setCompositeKeyHash = a2.k_2.g
    @JvmField val setModifier = a2.k_2.d
}
