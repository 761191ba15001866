// Stand-in for the Tapsell mediation SDK (not served by the registry): a network's credentials as
// the server gives them.
package ir.tapsell.mediation.adnetwork.config

import ir.tapsell.mediation.adnetwork.AdNetwork

class AdNetworkConfig(val name: AdNetwork.Name, val key: String, val id: String? = null)
