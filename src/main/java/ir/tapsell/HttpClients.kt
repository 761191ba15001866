/*
 * Keeps one shared OkHttp client builder whose dispatcher runs calls on the I/O executor. Its
 * interceptor stamps each request sent through clients built from it with a User-Agent header,
 * taken from the http.agent system property with a fallback.
 */
package ir.tapsell

import ir.tapsell.internal.ioExecutor
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

internal object HttpClients {
    val clientBuilder = OkHttpClient.Builder()
        .dispatcher(Dispatcher(ioExecutor()))
        .addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val builder = chain.request().newBuilder()
                var userAgentString = System.getProperty("http.agent")
                // Non-ASCII characters are stripped first, so a property made only of such
                // characters ends up empty and takes the fallback below.
                if (userAgentString != null) {
                    // Header values must be ASCII only
                    userAgentString = userAgentString.replace("[^\\x00-\\x7F]".toRegex(), "")
                }
                if (userAgentString == null || userAgentString.isEmpty()) {
                    userAgentString = "Android-Agent"
                }
                // header() replaces any User-Agent the caller already set, so this value always
                // wins.
                val request = builder.header("User-Agent", userAgentString).build()
                return chain.proceed(request)
            }
        })
}
