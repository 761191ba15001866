// Stand-in for the R class that the Yandex adapter module's own resources would generate (its
// layout can't be linked separately here). The value is the id the app's resource build gives the
// layout of the same name, read from the app's R class; 0 when the app has no such layout.
package ir.tapsell.mediation.adapter.yandex

object R {
    object layout {
        val native_ad_layout = appResourceId("layout", "native_ad_layout")
    }

    private fun appResourceId(type: String, name: String): Int =
        runCatching { Class.forName("com.lorrolin.studyroom.R\$$type").getField(name).getInt(null) }.getOrDefault(0)
}
