// Stand-in for the R class that the legacy Tapsell adapter module's own resources would generate
// (its layout can't be linked separately here). Each value is the id the app's resource build
// gives the resource of the same name, read from the app's R class; 0 when the app has none.
package ir.tapsell.mediation.adapter.legacy

object R {
    object layout {
        val native_layout = appResourceId("layout", "native_layout")
    }

    object id {
        val legacy_native_ad_banner = appResourceId("id", "legacy_native_ad_banner")
        val legacy_native_ad_cta = appResourceId("id", "legacy_native_ad_cta")
        val legacy_native_ad_description = appResourceId("id", "legacy_native_ad_description")
        val legacy_native_ad_logo = appResourceId("id", "legacy_native_ad_logo")
        val legacy_native_ad_sponsored = appResourceId("id", "legacy_native_ad_sponsored")
        val legacy_native_ad_title = appResourceId("id", "legacy_native_ad_title")
        val legacy_native_ad_video = appResourceId("id", "legacy_native_ad_video")
    }

    private fun appResourceId(type: String, name: String): Int =
        runCatching { Class.forName("com.lorrolin.studyroom.R\$$type").getField(name).getInt(null) }.getOrDefault(0)
}
