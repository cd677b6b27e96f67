package app.widget

// Join: the string-resource group helper under its app.widget short name.
typealias g0_2 = a2.g0_2
