package app.theme

// Join: the app's JSON codec under the name the theme studio's export and import use.
typealias JsonCodec = app.json.JsonCodec
