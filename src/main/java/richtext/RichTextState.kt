package richtext

/** The code palette the update details draw their notes with, under the name they use. */
typealias RichTextState = app.richtext.InlinePalette
