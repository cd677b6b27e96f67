package screens

/**
 * The log level choice under the name the log level list uses: (context, level, state, kind)
 * records the level in AppLog; kinds 1 and 2 then set the state to false.
 */
typealias LogLevelSelectAction = app.ui.screens.ResetStateAction
