// Stand-in for the Tapsell mediation SDK's helpers (not served by the registry).
package ir.tapsell.mediation.utils.common

import android.content.Context
import android.util.TypedValue
import java.lang.reflect.Modifier
import ir.tapsell.utils.common.rx.PublishRelay

/**
 * The map's value for [key], made and stored first when absent: by the value type's static
 * create() or its no-argument constructor; an interface type (such as a Consumer) gets a
 * PublishRelay.
 */
inline fun <reified V : Any> MutableMap<String, V>.fetchOrCreate(key: String): V =
    synchronized(this) { getOrPut(key) { newValue(V::class.java) } }

@JvmName("fetchOrCreateIn")
inline fun <reified V : Any> fetchOrCreate(map: MutableMap<String, V>, key: String): V = map.fetchOrCreate(key)

@Suppress("UNCHECKED_CAST")
fun <V> newValue(type: Class<V>): V =
    if (type.isInterface) PublishRelay<Any?>() as V
    else type.methods.firstOrNull { it.name == "create" && it.parameterCount == 0 && Modifier.isStatic(it.modifiers) }
        ?.invoke(null) as V?
        ?: type.getDeclaredConstructor().newInstance()

/** [dp] density-independent pixels in pixels of this context's screen. */
fun Context.normalizedPixel(dp: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()

@JvmName("normalizedPixelOf")
fun normalizedPixel(context: Context, dp: Int): Int = context.normalizedPixel(dp)
