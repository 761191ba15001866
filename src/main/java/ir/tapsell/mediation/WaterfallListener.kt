/*
 * Callback contract with one method that receives a Waterfall model.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.waterfall.Waterfall

interface WaterfallListener {
    fun onWaterfall(model: Waterfall)
}
