package app.richtext

/** HighlightPalette's companion object; the palette's presets are its static fields. */
class PaletteFactory
