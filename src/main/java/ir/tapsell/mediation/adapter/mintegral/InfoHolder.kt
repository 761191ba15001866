package ir.tapsell.mediation.adapter.mintegral

/**
 * Holds the ZoneIdParser shared by all Mintegral adapters; null until the first one is built.
 */
object InfoHolder {
    var instance: ZoneIdParser? = null
}
