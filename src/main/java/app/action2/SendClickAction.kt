package app.action2

// The send click of the full-screen editor (ChatInputContent) is DismissAction: editing saves the
// text, generating stops, otherwise the keyboard is hidden and the message sent; the editor closes.
typealias SendClickAction = DismissAction
