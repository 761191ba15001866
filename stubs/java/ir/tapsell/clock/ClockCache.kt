// Stand-in for the Tapsell SDK clock module's cache contract (not served by the registry).
package ir.tapsell.clock

interface ClockCache {
    var currentTime: Long
    var elapsedTime: Long
    var offset: Long
    fun clear()
}
