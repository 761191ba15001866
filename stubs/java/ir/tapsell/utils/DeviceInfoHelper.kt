// Stand-in for the Tapsell SDK core's device info helper (ir.tapsell:tapsell, not served by the
// registry): only the screen size.
package ir.tapsell.utils

import android.content.Context
import android.graphics.Point

class DeviceInfoHelper(private val context: Context) {
    /** Screen width and height in pixels. */
    val screenSize: Point
        get() = context.resources.displayMetrics.let { Point(it.widthPixels, it.heightPixels) }
}
