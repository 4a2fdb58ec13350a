/*
 * Keeps one map per instance, and map() returns that live map itself, so writes through it change
 * these extras.
 */
package app.extras

/**
 * Values kept under typed keys.
 */
abstract class BaseExtras {
    private val map: MutableMap<Key<*>, Any?> = mutableMapOf()

    fun map(): MutableMap<Key<*>, Any?> = map

    interface Key<T>
}
