package update

/** The update formatter under the name the install step imports. */
typealias UpdateFormatter = app.update.UpdateFormatter
