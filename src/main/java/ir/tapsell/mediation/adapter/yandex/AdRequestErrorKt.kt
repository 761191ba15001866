/*
 * Formats a Yandex load error as one line of text.
 */
package ir.tapsell.mediation.adapter.yandex

import com.yandex.mobile.ads.common.AdRequestError

internal fun AdRequestError.describeError() =
    "ad $adUnitId failed. $code: $description"
