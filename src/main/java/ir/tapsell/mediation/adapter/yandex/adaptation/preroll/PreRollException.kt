/*
 * Holds the Yandex pre-roll failures: AdNotFound reports a missing ad id through the shared
 * not-found type, and NoPlayerSupport is a singleton error for requests made without
 * androidx.media3 player support.
 */
package ir.tapsell.mediation.adapter.yandex.adaptation.preroll

import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException

internal class PreRollException {
    class AdNotFound(id: String) : AdNotFoundException(AdNetwork.Name.Yandex, AdType.PRE_ROLL, id)
    object NoPlayerSupport : TapsellException("${AdNetwork.Name.Yandex} ${AdType.PRE_ROLL} ad was requested, but there is no support for androidx.media3")
}
