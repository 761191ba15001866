// Stand-in for the Tapsell SDK core module's initializer (ir.tapsell:tapsell, not served by the
// registry). Initializer finds it by name; it registers the core component and the activity
// lifecycle notifier, and sends the SDK's log to logcat.
package ir.tapsell

import android.app.Application
import android.content.Context
import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.init.TapsellComponentInitializer
import ir.tapsell.internal.log.Tlog
import ir.tapsell.session.lifecycle.AppLifecycleNotifier_Provider

class CoreInitializer : TapsellComponentInitializer() {
    override fun preInitialize(context: Context) {
        if (Tlog.logHandlers.none { it is LogcatLogHandler }) Tlog.logHandlers.add(LogcatLogHandler(TapsellConfig()))
        TapsellInternals.registerComponent(TapsellInternals.CORE, CoreComponent::class.java, CoreComponent(context.applicationContext ?: context))
        (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(AppLifecycleNotifier_Provider.get())
    }
}
