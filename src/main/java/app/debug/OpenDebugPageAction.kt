package app.debug

// Join: PairActionLambda runs its two actions in order (close the panel, then open the debug page).
typealias OpenDebugPageAction = app.ui.screens.PairActionLambda
