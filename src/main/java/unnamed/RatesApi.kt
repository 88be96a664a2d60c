/*
 * Turns a path and parameters into one blocking HTTP GET and returns the response body unparsed.
 */
package unnamed

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI
import java.net.URLEncoder

/**
 * Client of the exchange-rate web service that MultiHolder kind 5 reads. The base URL is the
 * system property rates.base.url, read on each call, so runs and tests can point it at this
 * machine. The call blocks, so it is made off the main thread.
 */
object RatesApi {
    @Throws(IOException::class)
    fun fetchJson(
        path: String,
        params: Map<String, String>,
    ): String {
        val query =
            params.entries.joinToString("&") {
                // Keys and values are form-encoded, so a comma becomes %2C: base EUR and symbols
                // USD,JPY give base=EUR&symbols=USD%2CJPY.
                URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
            }
        val base = System.getProperty("rates.base.url", "https://api.frankfurter.dev/v2/")
        // path is appended to base directly, so base must end with a slash.
        val connection = URI.create("$base$path?$query").toURL().openConnection() as HttpURLConnection
        try {
            // A non-2xx answer fails the call, so the repository falls back to its cache.
            val code = connection.responseCode
            if (code !in 200..299) throw IOException("HTTP $code for $path")
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            // The connection is released after success and failure alike, once the body has been
            // read.
            connection.disconnect()
        }
    }
}
