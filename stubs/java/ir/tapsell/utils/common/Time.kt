// Stand-in for the Tapsell SDK core's time type (ir.tapsell:tapsell, not served by the registry).
package ir.tapsell.utils.common

import java.util.concurrent.TimeUnit

class Time(val value: Long, val unit: TimeUnit) {
    fun toMillis(): Long = unit.toMillis(value)
    override fun equals(other: Any?) = other is Time && other.toMillis() == toMillis()
    override fun hashCode() = toMillis().hashCode()
    override fun toString() = "${toMillis()} ms"
}

fun millis(value: Long) = Time(value, TimeUnit.MILLISECONDS)

fun days(value: Int) = Time(value.toLong(), TimeUnit.DAYS)

@JvmName("toMillisTime")
fun Long.millis(): Time = millis(this)
