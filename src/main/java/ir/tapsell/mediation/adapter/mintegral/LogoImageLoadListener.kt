/*
 * Handles the result of loading a campaign icon in the background. A non-null drawable is shown in
 * the logo view, which is then registered with the ad's native handler. A failure or null drawable
 * hides the view but keeps its layout space.
 */
package ir.tapsell.mediation.adapter.mintegral

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.mbridge.msdk.out.OnImageLoadListener

internal class LogoImageLoadListener(
    private val imageView: ImageView,
    private val adHolder: MintegralNativeAdapter.MintegralNativeAd
) : OnImageLoadListener {
    override fun loadError(message: String) {
        imageView.visibility = View.INVISIBLE
    }

    override fun loadSuccess(drawable: Drawable?, loadSource: Int) {
        if (drawable != null) {
            imageView.setImageDrawable(drawable)
            // This is the same registration showAd does when the icon drawable is already
            // available.
            adHolder.handler.registerView(imageView, adHolder.campaign)
        } else {
            imageView.visibility = View.INVISIBLE
        }
    }
}
