package common

/**
 * The click of a labelled icon button: runs [onClick]. [label] names the action; [kind] is the merged
 * lambda's index.
 */
class LabeledClick(val label: String?, private val kind: Int, private val onClick: Function0<*>) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
