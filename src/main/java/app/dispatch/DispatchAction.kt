package app.dispatch

/**
 * A code card's copy button (app.lambda.ChatOps kind 3) is app.chat2.ActionTask kind 15: it puts
 * the block's code on the clipboard and says so in a toast.
 */
typealias DispatchAction = app.chat2.ActionTask
