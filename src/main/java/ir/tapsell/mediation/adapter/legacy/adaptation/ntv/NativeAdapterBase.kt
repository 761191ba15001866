/*
 * Shared show path for legacy native ads, keyed by ad id. show looks up the stored info, then on
 * the UI thread creates a hidden FrameLayout that a subclass's renderAd fills with the network's
 * views. When renderAd calls back, bindDummyViews copies those hidden views into the publisher's
 * NativeAdView and routes clicks back to them. The subclass then binds media, and onShown is
 * reported on cpuExecutor.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import ir.tapsell.mediation.adapter.legacy.AdapterViewIds
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

abstract class NativeAdapterBase<T> {

    val adInfos = LinkedHashMap<String, NativeAdInfo<T>>()
    /**
     * Holds the publisher container recorded by show. A second show for the same id replaces the
     * entry, as it does in layouts.
     */
    protected val containers = LinkedHashMap<String, NativeAdViewContainer>()
    val layouts = LinkedHashMap<String, FrameLayout>()
    val loadedIds = HashSet<String>()

    fun show(
        id: String,
        view: NativeAdView,
        activity: Activity,
        listener: AdapterAdStateListener.Native,
    ) {
        // The lookup runs on the caller's thread, so a missing id throws at once, before any view
        // is created.
        val adInfo = adInfos[id] ?: throw AdNotFoundException(AdNetwork.Name.Legacy, AdType.NATIVE, id)
        containers[id] = view.container
        uiExecutor {
            val dummyContainer = FrameLayout(activity)
            layouts[id] = dummyContainer
            // Binding and onShown run only when the subclass calls this callback;
            // NativeBannerAdapter calls it right after bindAd.
            renderAd(activity, id, adInfo, dummyContainer, listener){
                bindDummyViews(dummyContainer, view)
                cpuExecutor {
                    listener.onShown()
                }
            }
        }
    }

    /**
     * Each optional publisher view is matched to a hidden view by its AdapterViewIds id. A missing
     * match makes the publisher view INVISIBLE, which keeps its layout space.
     */
    private fun bindDummyViews(dummyContainer: FrameLayout, nativeAd: NativeAdView) {
        nativeAd.logoView?.run {
            val dummyLogo = dummyContainer.findViewById<ImageView>(AdapterViewIds.legacy_native_ad_logo_id)
            if (dummyLogo == null) {
                visibility = View.INVISIBLE
                return@run
            }
            // The logo is moved rather than copied. The hidden logo leaves the dummy container and
            // takes the publisher logo's layout params and index, and the publisher logo is
            // detached. If the publisher logo has no parent, it is only hidden.
            removeFromParent(dummyLogo)
            layoutParams?.let {
                dummyLogo.layoutParams = layoutParams
            }
            val result = removeFromParent(this)
            if (result != null) {
                val (parent, index) = result
                parent.addView(dummyLogo, index)
                setOnClickListener { forwardLogoClick(dummyLogo, it) }
            } else {
                visibility = View.INVISIBLE
            }
        }
        nativeAd.titleView?.run {
            val dummyTitle = dummyContainer.findViewById<TextView>(AdapterViewIds.legacy_native_ad_title_id)
            if (dummyTitle == null) {
                visibility = View.INVISIBLE
                return@run
            }
            // Text is copied once, at bind time; a click on the publisher view calls the hidden
            // view's listener.
            text = dummyTitle.text
            setOnClickListener { forwardTitleClick(dummyTitle, it) }
        }
        nativeAd.descriptionView?.run {
            val dummyDescription = dummyContainer.findViewById<TextView>(AdapterViewIds.legacy_native_ad_description_id)
            if (dummyDescription == null) {
                visibility = View.INVISIBLE
                return@run
            }
            text = dummyDescription.text
            setOnClickListener { forwardDescriptionClick(dummyDescription, it) }
        }
        nativeAd.ctaButtonView?.run {
            val dummyButton = dummyContainer.findViewById<Button>(AdapterViewIds.legacy_native_ad_cta_id)
            if (dummyButton == null) {
                visibility = View.INVISIBLE
                return@run
            }
            text = dummyButton.text
            setOnClickListener { forwardCtaClick(dummyButton, it) }
        }
        nativeAd.sponsoredView?.run {
            val dummySponsored = dummyContainer.findViewById<TextView>(AdapterViewIds.legacy_native_ad_sponsored_id)
            if (dummySponsored == null) {
                visibility = View.INVISIBLE
                return@run
            }
            text = dummySponsored.text
            setOnClickListener {
                forwardSponsoredClick(
                    dummySponsored,
                    it
                )
            }
        }
        bindMediaView(dummyContainer, nativeAd)
    }

    abstract fun bindMediaView(dummyContainer: FrameLayout, nativeAd: NativeAdView)

    /**
     * The forward helpers ignore the clicked view and use callOnClick, which runs only the
     * attached OnClickListener.
     */
    private fun forwardLogoClick(dummyLogo: ImageView, view: View) {
        dummyLogo.callOnClick()
    }

    private fun forwardTitleClick(dummyTitle: TextView, view: View) {
        dummyTitle.callOnClick()
    }

    private fun forwardDescriptionClick(dummyDescription: TextView, view: View) {
        dummyDescription.callOnClick()
    }

    private fun forwardCtaClick(dummyButton: Button, view: View) {
        dummyButton.callOnClick()
    }

    private fun forwardSponsoredClick(dummySponsored: TextView, view: View) {
        dummySponsored.callOnClick()
    }

    // Returns a pair of <parent, viewIndex>
    protected fun removeFromParent(view: View): Pair<ViewGroup, Int>? {
        // Returns null and leaves the view in place when the parent is absent or not a ViewGroup.
        // The index is read before removal, so a view at index 2 yields (parent, 2), and
        // addView(replacement, 2) refills the same slot.
        val parent = view.parent as? ViewGroup ?: return null
        val viewIndex = parent.indexOfChild(view)
        parent.removeView(view)
        return parent to viewIndex
    }

    /**
     * Implementations must put views with the AdapterViewIds ids into dummyContainer and call
     * onShown to start binding.
     */
    protected abstract fun renderAd(
        activity: Activity,
        id: String,
        adInfo: NativeAdInfo<T>,
        dummyContainer: FrameLayout,
        listener: AdapterAdStateListener.Native,
        onShown: () -> Unit,
    )

    /**
     * Stored per ad id: the zone id plus a payload whose type T the subclass fixes;
     * NativeBannerAdapter uses a String.
     */
    data class NativeAdInfo<T>(
        val zoneId: String,
        val info: T
    )
}
