package app.chat.ui

/** A profile transform the profile save applies: kind 0 gives [value], the edited profile, in place of the stored one. */
class DispatchLambda(private val kind: Int, private val value: Any?) : (Any?) -> Any? {
    override fun invoke(current: Any?): Any? = value
}
