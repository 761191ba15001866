/*
 * Passes the mediation layer's consent decision on to the Yandex Mobile Ads SDK and logs it first.
 */
package ir.tapsell.mediation.adapter.yandex.gdpr

import android.app.Activity
import com.yandex.mobile.ads.common.MobileAds
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.adapter.yandex.YandexComponent
import ir.tapsell.mediation.gdpr.AdapterGdprManager

internal class YandexGdprManager : AdapterGdprManager<YandexComponent>() {
	override fun setUserConsent(activity: Activity?, consent: Boolean) {
		Tlog.trace("Yandex", "setUserConsent: $consent")
		// One flag sets both ad consent and location consent, and the activity argument is not
		// used.
		MobileAds.setUserConsent(consent)
		MobileAds.setLocationConsent(consent)
	}
}
