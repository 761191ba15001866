// Stand-in for the Tapsell mediation SDK (not served by the registry): the layout view a banner is
// shown in.
package ir.tapsell.mediation.ad.views.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class BannerContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes)
