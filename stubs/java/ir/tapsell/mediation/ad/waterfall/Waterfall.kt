// Stand-in for the Tapsell mediation SDK (not served by the registry): a zone's ordered list of
// network zones to try.
package ir.tapsell.mediation.ad.waterfall

import ir.tapsell.mediation.adnetwork.AdNetwork

class Waterfall(val id: String, val steps: List<Pair<AdNetwork.Name, String>>)
