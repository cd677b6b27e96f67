package app.options

/** The thinking-mode choice under the name the mode picker uses (AUTO is passed on as null). */
typealias ModeOption = api.ReasoningEffort
