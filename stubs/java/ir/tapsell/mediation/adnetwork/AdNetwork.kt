// Stand-in for the Tapsell mediation SDK (not served by the registry): the ad networks it mediates.
package ir.tapsell.mediation.adnetwork

class AdNetwork {
    enum class Name { Admob, IronSource, Legacy, Liftoff, Mintegral, Yandex }
}
