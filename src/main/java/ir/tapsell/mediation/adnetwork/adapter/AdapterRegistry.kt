/*
 * Builds, for one ad network, a map from ad type to adapter through chained calls. for_ creates an
 * empty registry, and each withType call adds one adapter under its type. A later call with the
 * same type replaces the earlier adapter.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork

class AdapterRegistry private constructor(
    val adNetwork: AdNetwork.Name,
    val adapters: MutableMap<AdType, Adapter> = mutableMapOf()
) {

    companion object {

        fun for_(adNetwork: AdNetwork.Name): AdapterRegistry {
            return AdapterRegistry(adNetwork)
        }
    }

    /**
     * A mismatched type only logs an error and drops that adapter, and it still returns this so
     * the chain goes on.
     */
    fun withType(type: AdType, adapter: Adapter): AdapterRegistry {
        if (type != adapter.type)
            Tlog.error(
                "Mediator",
                "Adapter",
                "Provided adapter in registry does not have a valid type",
                "Expected" to type,
                "Provided" to adapter.type
            )
        else
            adapters[type] = adapter

        return this
    }
}
