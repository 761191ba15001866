/*
 * Banner form of the native adapter, with a String payload for each ad. renderAd inflates the
 * network's template into the hidden container using the shared view ids, binds the ad for its
 * zone, then triggers binding. During binding, bindMediaView moves the banner image into the
 * publisher's media view. destroy undoes one ad's state and posts its view work to the UI thread.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adapter.legacy.AdapterViewIds
import ir.tapsell.mediation.adapter.legacy.ContainerClearer
import ir.tapsell.mediation.adapter.legacy.NativeViewRemover
import ir.tapsell.mediation.adapter.legacy.R
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeAdapterBase.NativeAdInfo
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager

class NativeBannerAdapter : NativeAdapterBase<String>(){

    fun destroy(id: String) {
        // An unknown id throws with the DESTROY stage before any view or map is touched.
        if (adInfos.remove(id) == null) {
            throw AdNotFoundException(AdNetwork.Name.Legacy, AdType.NATIVE, id, ErrorStage.DESTROY)
        }
        uiExecutor {
            NativeViewRemover(this, id)()
        }
        // Runs only when show recorded a container for this id.
        containers.remove(id)?.let {
            uiExecutor {
                ContainerClearer(it)()
            }
        }
        loadedIds.remove(id)
    }

    override fun bindMediaView(dummyContainer: FrameLayout, nativeAd: NativeAdView){
        nativeAd.mediaView?.run {
            val dummyBanner = dummyContainer.findViewById<ImageView>(AdapterViewIds.legacy_native_ad_banner_id)
            // The banner must exist and be attached before it can move. This return leaves
            // bindMediaView itself, because run is inline.
            if (dummyBanner == null || removeFromParent(dummyBanner) == null) {
                visibility = View.INVISIBLE
                return
            }
            // The banner is appended with the layout params it already had; the addView call means
            // mediaView is a ViewGroup.
            addView(dummyBanner)
            setOnClickListener { forwardBannerClick(dummyBanner, it) }
        }
    }

    private fun forwardBannerClick(dummyBanner: ImageView, view: View) {
        dummyBanner.callOnClick()
    }

    override fun renderAd(
        activity: Activity,
        id: String,
        adInfo: NativeAdInfo<String>,
        dummyContainer: FrameLayout,
        listener: AdapterAdStateListener.Native,
        onShown: () -> Unit
    ) {
        // These ids must match the ones bindDummyViews and bindMediaView look up, or the
        // publisher's views turn invisible.
        val manager = TapsellNativeBannerManager.Builder()
            .setParentView(dummyContainer)
            .withShowListener(NativeBannerShowListener(listener))
            .setContentViewTemplate(R.layout.native_layout)
            .setBannerId(AdapterViewIds.legacy_native_ad_banner_id)
            .setLogoId(AdapterViewIds.legacy_native_ad_logo_id)
            .setTitleId(AdapterViewIds.legacy_native_ad_title_id)
            .setDescriptionId(AdapterViewIds.legacy_native_ad_description_id)
            .setCTAButtonId(AdapterViewIds.legacy_native_ad_cta_id)
            .setSponsoredId(AdapterViewIds.legacy_native_ad_sponsored_id)
            .inflateTemplate(activity)
        TapsellNativeBannerManager.bindAd(activity, manager, adInfo.zoneId, adInfo.info)
        // Called right after bindAd returns, so binding reads whatever the hidden views hold at
        // that point.
        onShown()
    }
}
