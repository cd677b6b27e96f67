package app.debug

import com.jaltaRix.carter.data.model.ProviderConfig

/**
 * Smallest form of the first commit's app/debug/ComposeContentLambda (still under src/unbuilt;
 * helper i23 brings that file in): only variant 1, the key of a model row, which the model list
 * (ScreenActionLambda kind 1) uses. The first commit's file replaces this one.
 */
class ComposeContentLambda(
    @JvmField val variant: Int,
    @JvmField val target: Any?
) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        val providerConfig = target as ProviderConfig
        val nextIndex = first as Int
        val nextKey = second as String
        // Builds a key from the config id, the key and the index. For example, id "p1",
        // key "model" and index 3 give "p1::model#3".
        return providerConfig.id + "::" + nextKey + "#" + nextIndex
    }
}
