package app.labels

import app.settings.ui.ContentLambda

/** Field labels the compiled-form screens share. */
object LabelSingletons {
    /** The "URL" label (app.settings.ui.ContentLambda kind 10). */
    @JvmField
    val urlLabel = ContentLambda(10)
}
