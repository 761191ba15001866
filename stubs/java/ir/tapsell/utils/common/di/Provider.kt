// Stand-in for the Tapsell SDK core's provider type (ir.tapsell:tapsell, not served by the
// registry). Holders implement it with or without overriding its members, so every member is
// optional: the getters give null and initialize does nothing unless overridden.
package ir.tapsell.utils.common.di

interface Provider<T> {
    fun get(): T? = null
    fun provide(): T? = get()
    fun initialize() {}
}
