/*
 * Persists cached clock readings, namely current time, elapsed time and offset, in TapsellStorage
 * under fixed keys.
 */
package ir.tapsell.clock

import ir.tapsell.internal.TapsellStorage

/**
 * Each getter reads storage on every access and returns 0 when the key is absent.
 */
class TapsellClockCache(val storage: TapsellStorage) : ClockCache {
    override var currentTime: Long
        get() = storage.getLong("clock_cached_current_time", 0)
        set(value) = storage.putLong("clock_cached_current_time", value)


    override var elapsedTime: Long
        get() = storage.getLong("clock_cached_elapsed_time", 0)
        set(value) = storage.putLong("clock_cached_elapsed_time", value)
    override var offset: Long
        get() = storage.getLong("clock_cached_offset", 0)
        set(value) = storage.putLong("clock_cached_offset", value)

    /**
     * Removes all three keys, so later reads return 0 until new values are stored.
     */
    override fun clear() {
        storage.remove("clock_cached_current_time")
        storage.remove("clock_cached_elapsed_time")
        storage.remove("clock_cached_offset")
    }
}
