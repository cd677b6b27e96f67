package app.action2

// The state callbacks of the input bar are SetFlagAction(kind, state); kind 2 sets the state false.
typealias ChatInputStateAction = SetFlagAction
