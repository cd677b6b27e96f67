package app.debug

// Joins: the names ComposeLambdaWrapper kind 20 calls the URL field's change handler (DebugValueCallback
// kind 6: the new URL, the error cleared) and its error text (ConfirmDialogContent kind 10) by.
typealias UrlStateLambda = DebugValueCallback
typealias TextLambda = ConfirmDialogContent
