/*
 * Holds a late-set RequestStateView singleton; reading instance before assignment throws.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

object RequestStateProvider : Provider<RequestStateView> {
    lateinit var instance: RequestStateView
}
