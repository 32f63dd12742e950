/*
 * Combines several unrelated callback interfaces in one class, and the id given at construction
 * picks what c, createManager, g and l do. l answers host calls coming from Dart. It casts the
 * argument list, does the work inside a try, and replies with [result] or an error triple of code,
 * message and details. g takes Dart's reply to a WebViewClient callback: it tells an error list
 * from a success and, when the reply is not a list, names the callback channel that could not be
 * reached. The other methods give a view's focus state, encode an O0_2 as UTF-8 bytes, supply a
 * Surface to a holder and build empty containers or managers.
 */
package webview.pigeon

import C.G0_2
import C.r0_2

import Q3.O0_2

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.Log
import android.view.Surface
import android.view.View
import android.webkit.WebViewClient

import com.google.android.gms.internal.measurement.i2

import host.HostApi

import surface.SurfaceResultListener

import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap

/** One class for several callbacks; [id] selects which behaviour each method uses. */
class WebViewMessageHandler(@JvmField val id: Int) : v5.c_2, v5.b_2, r0_2, N4.p_2, N5.c_2, k2.e {

    /**
     * source is not kept; only id affects behaviour.
     */
    constructor(source: Any?, id: Int) : this(id)

    override fun a(view: View): Boolean {
        return view.hasFocus()
    }

    override fun apply(o: Any?): Any? {
        // Runs the O0_2 through R3.a.a_2.k, and the String it returns is encoded as UTF-8 bytes.
        return R3.a.a_2.k(o as O0_2).toByteArray(Charsets.UTF_8)
    }

    override fun b(holder: G0_2) {
        // The buffer is sized to holder.b's width and height. The texture is then detached from
        // the GL context, so it is not tied to the thread that created it.
        val surfaceTexture = SurfaceTexture(0)
        surfaceTexture.setDefaultBufferSize(holder.b.width, holder.b.height)
        surfaceTexture.detachFromGLContext()
        val surface = Surface(surfaceTexture)
        // The listener gets both the Surface and the SurfaceTexture it wraps.
        holder.b(surface, i2.d(), SurfaceResultListener(surface, surfaceTexture, 1))
    }

    override fun c(): Any {
        // Acts as a factory for empty containers. For example, id 16 gives a
        // ConcurrentSkipListMap, and any id outside 11–18 gives a LinkedHashMap.
        return when (id) {
            11 -> N4.o_2(true)
            12 -> TreeSet<Any?>()
            13 -> LinkedHashSet<Any?>()
            14 -> ArrayDeque<Any?>()
            15 -> ArrayList<Any?>()
            16 -> ConcurrentSkipListMap<Any?, Any?>()
            17 -> ConcurrentHashMap<Any?, Any?>()
            18 -> TreeMap<Any?, Any?>()
            else -> LinkedHashMap<Any?, Any?>()
        }
    }

    /**
     * Declares the checked exceptions so Java callers can catch them.
     */
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        UnrecoverableKeyException::class,
        CertificateException::class,
    )
    fun createManager(context: Context): O5.r0_2 {
        // Only id 28 builds an O5.r0_2 directly. Every other id builds an X4.b_2, which is
        // returned as an O5.r0_2.
        return when (id) {
            28 -> O5.r0_2(context)
            else -> X4.b_2(context)
        }
    }

    /** Handles the reply of a WebViewClient callback sent to Dart; the built errors are not passed on. */
    override fun g(message: Any?) {
        // A list of more than one item is read as [code, message, details]; a list of one item or
        // none counts as success; anything that is not a list is treated as a failed connection.
        if (message is List<*>) {
            if (message.size > 1) {
                val code = message[0] as String
                val errorMessage = message[1] as String
                val details = message[2] as String?
                Result.failure<Unit>(FlutterError(code, errorMessage, details))
                WebViewClientImpl.callbackResult
            } else {
                WebViewClientImpl.callbackResult
            }
        } else {
            // Ids 0 to 6 each name one callback, for example 5 gives onReceivedSslError. Any other
            // id falls back to doUpdateVisitedHistory.
            val connectionErrorMessage = when (id) {
                0 -> "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageCommitVisible'."
                1 -> "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError'."
                2 -> "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageFinished'."
                3 -> "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpAuthRequest'."
                4 -> "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission'."
                5 -> "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError'."
                6 -> "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onScaleChanged'."
                else -> "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.doUpdateVisitedHistory'."
            }
            // Uses the fixed code "channel-error" with empty details.
            FlutterError("channel-error", connectionErrorMessage, "")
            WebViewClientImpl.callbackResult
        }
    }

    override fun l(message: Any?, reply: r.v_2) {
        when (id) {
            // Id 8 sets the value that WebViewClientImpl returns from shouldOverrideUrlLoading.
            8 -> {
                val args = message as List<Any?>
                val client = args[0] as WebViewClient
                val value = args[1] as Boolean
                val wrapped: List<Any?> = try {
                    // Any other client type throws, and the reply becomes
                    // ["IllegalStateException", its toString, cause and stack trace].
                    if (client !is WebViewClientImpl) {
                        throw IllegalStateException("This WebViewClient doesn't support setting the returnValueForShouldOverrideUrlLoading.")
                    }
                    client.returnValueForShouldOverrideUrlLoading = value
                    listOf<Any?>(null)
                } catch (exception: Throwable) {
                    if (exception is FlutterError) {
                        listOf(exception.code, exception.errorMessage, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: ${exception.cause}, Stacktrace: ${Log.getStackTraceString(exception)}"
                        )
                    }
                }
                reply.g(wrapped)
            }
            else -> {
                // Every id other than 8 passes the name to HostApi.handle and replies with its
                // result as a one-item list.
                val args = message as List<Any?>
                val name = args[0] as String
                val wrapped: List<Any?> = try {
                    listOf(HostApi.handle(name))
                } catch (exception: Throwable) {
                    if (exception is FlutterError) {
                        listOf(exception.code, exception.errorMessage, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: ${exception.cause}, Stacktrace: ${Log.getStackTraceString(exception)}"
                        )
                    }
                }
                // Exactly one reply is sent per call, whether the call succeeded or failed.
                reply.g(wrapped)
            }
        }
    }
}
