package app.background

// Join: the chat background's WebView settings (ActionHandler kind 9).
typealias BackgroundSettings = android.webkit.WebSettings
