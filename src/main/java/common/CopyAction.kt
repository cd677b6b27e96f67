package common

// Join: the copy button of a code or table card's header is app.lambda.ChatOps kinds 3 (a code
// block) and 4 (text), built from (source, palette, clipboard, context, kind).
typealias CopyAction = app.lambda.ChatOps
