/*
 * Bridges AdMob's paid-event callback to the mediation listener, repackaging each AdValue as an
 * AdRevenue and handing the call to cpuExecutor instead of invoking the listener directly from
 * AdMob's callback.
 */
package ir.tapsell.mediation.adapter.admob

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RevenuePrecisionType

/**
 * Converts AdMob paid events to [AdRevenue] and sends them to the mediation layer
 * by invoking the AdapterAdStateListener.
 */

internal class PaidEventForwarder(private val listener: AdapterAdStateListener) : OnPaidEventListener {
    override fun onPaidEvent(revenue: AdValue) {
        cpuExecutor {
            listener.onPaidEvent(
                AdRevenue(
                    revenue.valueMicros.toDouble(),
                    RevenuePrecisionType.fromInt(revenue.precisionType),
                    revenue.currencyCode
                )
            )
        }
    }
}
