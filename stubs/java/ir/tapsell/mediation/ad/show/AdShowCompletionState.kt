// Stand-in for the Tapsell mediation SDK (not served by the registry): how a shown ad ended.
package ir.tapsell.mediation.ad.show

enum class AdShowCompletionState { UNKNOWN, COMPLETED, SKIPPED }
