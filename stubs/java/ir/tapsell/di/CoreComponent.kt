// Stand-in for the Tapsell SDK core's dependency graph (ir.tapsell:tapsell, not served by the
// registry): what the adapters take from it.
package ir.tapsell.di

import android.content.Context
import ir.tapsell.internal.init.TapsellModuleComponent
import ir.tapsell.moshi.TapsellMoshi
import ir.tapsell.utils.DeviceInfoHelper

class CoreComponent(private val context: Context) : TapsellModuleComponent {
    private val moshi by lazy { TapsellMoshi() }
    private val deviceInfo by lazy { DeviceInfoHelper(context) }

    fun context(): Context = context
    fun tapsellMoshi(): TapsellMoshi = moshi
    fun deviceInfoHelper(): DeviceInfoHelper = deviceInfo
}
