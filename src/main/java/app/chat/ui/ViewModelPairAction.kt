package app.chat.ui

// Join: the navigation shell names the view model's two-argument actions ViewModelPairAction.
typealias ViewModelPairAction = App
