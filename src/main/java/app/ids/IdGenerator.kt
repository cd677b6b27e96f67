package app.ids

import java.util.UUID

object IdGenerator {
    /** A random UUID string. */
    fun newId(): String = UUID.randomUUID().toString()
}
