package app.provider

/** A provider chip's tap (kind 5) or close (kind 6): [action] with the chip's [item]. */
class ProviderItemAction(private val kind: Int, private val item: String, private val action: (String) -> Unit) : () -> Unit {
    override fun invoke() = action(item)
}
