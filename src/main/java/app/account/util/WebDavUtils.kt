package app.account.util

import okhttp3.Credentials
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The WebDAV calls of the backup jobs, on OkHttp: any method (PROPFIND, MKCOL, PUT, GET) with
 * Basic auth from the saved WebDAV account and password. A failed connection gives status -1.
 */
object WebDavUtils {
    /** The body (null when there is none) and the HTTP status; value is the status too. */
    class Response(@JvmField val first: ByteArray?, @JvmField val second: Int) {
        val value: Int
            get() = second
    }

    private val METHODS_WITH_BODY = setOf("POST", "PUT", "PATCH", "PROPPATCH", "REPORT")

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /** Folds runs of '/' into one, except the two after the scheme ("https://host//a/" -> "https://host/a/"). */
    @JvmStatic
    fun normalizeSlashes(url: String): String {
        val schemeEnd = url.indexOf("://")
        val start = if (schemeEnd < 0) 0 else schemeEnd + 3
        return url.substring(0, start) + url.substring(start).replace(Regex("/{2,}"), "/")
    }

    @JvmStatic
    fun sendRequest(method: String, url: String, body: ByteArray?, headers: Map<String, String>): Response {
        return try {
            val builder = Request.Builder()
                .url(url)
                .header("Authorization", Credentials.basic(app.util.AppUtils.savedDavAccount, app.util.AppUtils.getSavedDavPassword()))
            for ((name, value) in headers) {
                builder.header(name, value)
            }
            val requestBody = body?.toRequestBody()
                ?: if (method in METHODS_WITH_BODY) ByteArray(0).toRequestBody() else null
            builder.method(method, requestBody)
            client.newCall(builder.build()).execute().use { response ->
                Response(response.body?.bytes(), response.code)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Response(null, -1)
        }
    }

    /** PUTs the file at the URL; returns the HTTP status. */
    @JvmStatic
    fun uploadFile(path: String, file: File): Int =
        sendRequest("PUT", path, file.readBytes(), emptyMap()).second
}
