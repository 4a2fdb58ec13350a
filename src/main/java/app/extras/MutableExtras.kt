/*
 * Starts with the entries of initialExtras, then accepts typed puts.
 */
package app.extras

class MutableExtras(
    initialExtras: BaseExtras
) : BaseExtras() {
    init {
        map().putAll(initialExtras.map())
    }

    fun <T> put(key: Key<T>, t: T) {
        map()[key] = t
    }
}
