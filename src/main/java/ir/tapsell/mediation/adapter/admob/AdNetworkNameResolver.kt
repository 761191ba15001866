package ir.tapsell.mediation.adapter.admob

import ir.tapsell.mediation.adnetwork.AdNetwork

/**
 * Names the network behind an AdMob ad source: AdMob's own source is the Admob network, and any
 * other source keeps the name AdMob gives it.
 */
object AdNetworkNameResolver {
    fun resolveAdNetworkName(adSourceName: String?): String =
        if (adSourceName == null || adSourceName.startsWith("AdMob")) AdNetwork.Name.Admob.name else adSourceName
}
