/*
 * Image node of the ItemGroupBase tree; alt, title and size are optional.
 */
package app.richtext

data class Image(
    val url:    String,
    val alt:    String?,
    val title:  String?,
    val width:  Int?,
    val height: Int?,
) : ItemGroupBase
