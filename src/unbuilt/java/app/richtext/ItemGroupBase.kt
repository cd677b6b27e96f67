package app.richtext

internal sealed interface ItemGroupBase
