package api

/**
 * Returns [json] without its `//` line comments: from `//` to the end of the line is dropped,
 * except inside a string literal (where escapes are honoured). The line breaks stay.
 */
fun stripJsonLineComments(json: String): String {
    val out = StringBuilder(json.length)
    var inString = false
    var i = 0
    while (i < json.length) {
        val c = json[i]
        if (inString) {
            out.append(c)
            if (c == '\\' && i + 1 < json.length) {
                out.append(json[i + 1])
                i++
            } else if (c == '"') {
                inString = false
            }
        } else if (c == '"') {
            inString = true
            out.append(c)
        } else if (c == '/' && i + 1 < json.length && json[i + 1] == '/') {
            while (i < json.length && json[i] != '\n') i++
            continue
        } else {
            out.append(c)
        }
        i++
    }
    return out.toString()
}
