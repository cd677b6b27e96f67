package app.ids

import java.util.UUID

object IdGenerator {
    /** A random UUID string. */
    @JvmStatic
    fun newId(): String = UUID.randomUUID().toString()
}
