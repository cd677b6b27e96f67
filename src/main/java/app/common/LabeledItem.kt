package app.common

/** An item shown by its [label] (app.debug ComposeContentLambda kind 0 draws the label in 12sp). */
class LabeledItem(val label: String)
