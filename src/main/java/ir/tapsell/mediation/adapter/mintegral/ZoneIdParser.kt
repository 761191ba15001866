package ir.tapsell.mediation.adapter.mintegral

/**
 * Example: "a~~b" parses as (a, b); "a~b~c" yields null.
 */
class ZoneIdParser {

    // A zone id is made of exactly two non-blank parts separated by "~"
    fun parseZoneId(zoneId: String): MintegralZone? =
        zoneId
            .split("~")
            .filter { it.isNotBlank() }
            .takeIf { it.size == 2 }
            ?.let { MintegralZone(it.first(), it.last()) }
}
