/*
 * Builds a holder whose extras start with all entries of another holder.
 */
package app.extras

class ExtrasCopy(initialExtras: ExtrasHolder) : ExtrasHolder() {
    init { extras.putAll(initialExtras.extras) }
}
