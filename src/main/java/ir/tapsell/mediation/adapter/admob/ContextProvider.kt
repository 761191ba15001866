package ir.tapsell.mediation.adapter.admob

import android.content.Context
import ir.tapsell.utils.common.di.Provider

/**
 * The application context, from the core component in ComponentLocator.
 */
internal object ContextProvider : Provider<Context> {
    override fun provide(): Context = ComponentLocator.coreComponent.context()
}
