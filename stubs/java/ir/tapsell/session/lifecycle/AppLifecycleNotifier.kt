// Stand-in for the Tapsell SDK session module's lifecycle notifier (not served by the registry):
// relays that carry the simple class name of each activity paused or resumed.
package ir.tapsell.session.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import ir.tapsell.utils.common.rx.PublishRelay

class AppLifecycleNotifier : Application.ActivityLifecycleCallbacks {
    private val paused = PublishRelay<String>()
    private val resumed = PublishRelay<String>()

    fun onActivityPaused(): PublishRelay<String> = paused
    fun onActivityResumed(): PublishRelay<String> = resumed

    override fun onActivityPaused(activity: Activity) = paused.accept(activity.javaClass.simpleName)
    override fun onActivityResumed(activity: Activity) = resumed.accept(activity.javaClass.simpleName)
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

object AppLifecycleNotifier_Provider {
    private val instance by lazy { AppLifecycleNotifier() }

    @JvmStatic
    fun get(): AppLifecycleNotifier = instance
}
