package app.navigation

/** The back handler registry under the name the back action uses. */
typealias ItemModel = NavigationDispatcher
