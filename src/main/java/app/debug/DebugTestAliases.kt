package app.debug

// Join: the popup test panel names these actions by the names of what they do.
typealias StateAction = ResetStateAction
typealias DeleteAction = SetStateAction
typealias InputSubmitAction = DebugValueCallback
internal typealias ContextTextAction = UrlInputCallback
typealias TextStateAction = StateSetter
typealias SaveTextAction = ToggleStateAction

// Join: the reuse card's names for the same actions.
typealias StateLambda = ResetStateAction
typealias ContextStateLambda = ActionHandler
typealias TextStateLambda = StateSetter
