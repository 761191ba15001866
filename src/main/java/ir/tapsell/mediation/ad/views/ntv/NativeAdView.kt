/*
 * Collects native ad widgets through a Builder tied to a NativeAdViewContainer: each with* call
 * accepts a view only if the container is one of its ancestors, and build copies the widgets that
 * were set into a read-only NativeAdView, leaving the rest null.
 */
package ir.tapsell.mediation.ad.views.ntv

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import ir.tapsell.internal.TapsellException

/**
 * This class facilitates native view rendering.
 * Its instances must be built by its builder, [Builder]
 *
 */
class NativeAdView private constructor(builder: Builder) {
    val container = builder.container
    val sponsoredView: TextView? = builder.sponsoredView
    val ctaButtonView: Button? = builder.ctaButtonView
    val titleView: TextView? = builder.titleView
    val logoView: ImageView? = builder.logoView
    val descriptionView: TextView? = builder.descriptionView
    val mediaView: FrameLayout? = builder.mediaView

    class Builder(val container: NativeAdViewContainer) {

        var mediaView: FrameLayout? = null
            private set

        var sponsoredView: TextView? = null
            private set
        var ctaButtonView: Button? = null
            private set
        var titleView: TextView? = null
            private set
        var logoView: ImageView? = null
            private set
        var descriptionView: TextView? = null
            private set

        /**
         * The check runs before f, so a rejected view throws TapsellException without replacing an
         * earlier widget; calling the same with* twice keeps the last accepted view.
         */
        private inline fun applyWithParentCheck(view: View, f: () -> Unit) : Builder {
            checkParentView(view)
            f()
            return this
        }
        /**
         * Recurses up the parent chain. Example: a Button inside a LinearLayout inside the
         * container fails the first test, recurses on the LinearLayout, whose parent is the
         * container, and returns.
         */
        private fun checkParentView(view: View) {
            if (container == view.parent) {
               return
            }
            // A null parent (a detached view) or a non-ViewGroup parent ends the walk without
            // reaching the container, so it throws.
            when (val parent = view.parent) {
                is ViewGroup -> checkParentView(parent)
                else -> {throw TapsellException("Illegal view was provided. " +
                        "All native view widgets must be inside the provided 'NativeAdViewContainer'")}
            }
        }

        fun build(): NativeAdView = NativeAdView(this)
        fun withCtaButton(view: Button): Builder = applyWithParentCheck(view) {
            ctaButtonView = view
        }

        fun withDescription(view: TextView): Builder = applyWithParentCheck(view) {
            descriptionView = view
        }

        fun withLogo(view: ImageView): Builder = applyWithParentCheck(view) {
            logoView = view
        }

        fun withMedia(view: FrameLayout): Builder = applyWithParentCheck(view) {
            mediaView = view
        }

        fun withSponsored(view: TextView): Builder = applyWithParentCheck(view) {
            sponsoredView = view
        }

        fun withTitle(view: TextView): Builder = applyWithParentCheck(view) {
            titleView = view
        }
    }
}
