package app.debug

// Join: the debug page's context action under the name ComposeLambdaWrapper kind 0 calls it by.
typealias ContextLambda = DebugActionHandler
