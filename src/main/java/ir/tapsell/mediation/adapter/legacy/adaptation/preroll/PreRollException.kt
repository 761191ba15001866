/*
 * Groups the pre-roll errors; AdNotFound reports a pre-roll failure on the Legacy network for the
 * given id.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.preroll

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException

internal class PreRollException {
    class AdNotFound(id: String) : AdNotFoundException(AdNetwork.Name.Legacy, AdType.PRE_ROLL, id)
}
