package app.debug

// Join: the settings content's names for actions this package holds.
typealias ContextAction = DebugActionHandler
typealias SelectionToggle = ActionHandler

/** The aux models card's setting change: LambdaDispatcher [kind] (14 to 18) handing its change to [onChange]. */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun SettingUpdate(kind: Int, onChange: Function1<*, *>): LambdaDispatcher = LambdaDispatcher(kind, onChange as (Any?) -> Any?)
typealias SelectionCallback = SwitchingComposeLambda
typealias SaveAction = ActionDispatcher

/** The chat defaults' stream switch (ProviderFormContent kind 3): LambdaDispatcher [kind] 13 hands the change to [onChange]. */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun SettingsCallback(kind: Int, onChange: Any?): LambdaDispatcher = LambdaDispatcher(kind, onChange as (Any?) -> Any?)
