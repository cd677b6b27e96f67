package app.util

// Join: the id generator under the name app.chat2.ActionTask imports.
typealias IdGenerator = app.ids.IdGenerator
