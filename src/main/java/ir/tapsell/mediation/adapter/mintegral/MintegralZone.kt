package ir.tapsell.mediation.adapter.mintegral

/**
 * A Mintegral zone: the placement id and the unit id, as ZoneIdParser splits them.
 */
data class MintegralZone(val placementId: String, val unitId: String) {
    val id: String
        get() = placementId
}
