/*
 * Pins down WebViewMessageHandler by id. Through l, id 8 sets a WebViewClientImpl's flag and id 0
 * runs a HostApi call, replying [value] or an error headed by the exception's simple name. g, a,
 * apply, b, c and createManager are called directly, and HostApi.handlers is shared process state.
 */
package webview.pigeon

import C.G0_2
import Q3.O0_2
import android.util.Size
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import host.HostApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WebViewMessageHandlerTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun send(id: Int, message: Any?): List<*> {
        var reply: Any? = null
        WebViewMessageHandler(id).l(message) { reply = it }
        return reply as List<*>
    }

    @Test
    fun setsTheAnswerOfShouldOverrideUrlLoading() {
        val client = WebViewClientImpl()
        assertEquals(listOf(null), send(8, listOf(client, true)))
        assertTrue(client.shouldOverrideUrlLoading(null, null as WebResourceRequest?))
        // A plain WebViewClient is not a WebViewClientImpl, so id 8 answers with
        // IllegalStateException instead.
        assertEquals("IllegalStateException", send(8, listOf(WebViewClient(), true))[0])
    }

    @Test
    fun answersANamedHostCall() {
        HostApi.handlers["version"] = { "1.0" }
        assertEquals(listOf("1.0"), send(0, listOf("version")))
        // HostApi.handle throws IllegalArgumentException for a name with no function, which shows
        // up here as the reply's first entry.
        assertEquals("IllegalArgumentException", send(0, listOf("unknown"))[0])
    }

    @Test(expected = ClassCastException::class)
    fun takesEachReplyFormAndRejectsANonStringCode() {
        val handler = WebViewMessageHandler(2)
        handler.g(listOf(null))
        handler.g(listOf("code", "message", "details"))
        handler.g("no channel")
        // The first three shapes are accepted; this one, with Int 1 as its code, must throw
        // ClassCastException.
        handler.g(listOf(1, "message", null))
    }

    @Test
    fun tellsWhetherAViewHasFocus() {
        // Setting focusable in touch mode also sets focusable, and without it requestFocus fails.
        val focused = View(context).apply { isFocusableInTouchMode = true; requestFocus() }
        assertTrue(WebViewMessageHandler(0).a(focused))
        assertFalse(WebViewMessageHandler(0).a(View(context)))
    }

    @Test
    fun encodesAReportAsUtf8Json() {
        val bytes = WebViewMessageHandler(0).apply(O0_2(mapOf("page" to "café"))) as ByteArray
        // é takes two bytes in UTF-8, so decoding them that way must give back the exact JSON
        // text.
        assertEquals("{\"page\":\"café\"}", String(bytes, Charsets.UTF_8))
    }

    @Test(expected = ClassCastException::class)
    fun refusesAValueThatIsNotAReport() {
        WebViewMessageHandler(0).apply("text")
    }

    @Test
    fun givesASurfaceAndReleasesItOnTheResult() {
        val request = G0_2(Size(640, 480))
        WebViewMessageHandler(0).b(request)
        // The surface must already be released when b returns, and isValid is false after release.
        assertFalse(request.surface!!.isValid)
    }

    @Test
    fun makesTheContainerThatTheIdPicks() {
        val expected = listOf(N4.o_2::class, java.util.TreeSet::class, java.util.LinkedHashSet::class,
            java.util.ArrayDeque::class, java.util.ArrayList::class, java.util.concurrent.ConcurrentSkipListMap::class,
            java.util.concurrent.ConcurrentHashMap::class, java.util.TreeMap::class, java.util.LinkedHashMap::class)
        // The id is 11 plus the index, so 14 gives an ArrayDeque and 19 a LinkedHashMap; comparing
        // exact classes rejects subclasses.
        expected.forEachIndexed { index, type -> assertEquals(type.java, WebViewMessageHandler(11 + index).c().javaClass) }
        assertTrue((WebViewMessageHandler(11).c() as N4.o_2).allowNullValues)
        assertNotSame(WebViewMessageHandler(15).c(), WebViewMessageHandler(15).c())
    }

    @Test
    fun createsTheKeyManagerThatTheIdPicks() {
        // Exact class checks: 28 must give O5.r0_2 itself, not a subclass such as the X4.b_2 that
        // 0 gives.
        assertEquals(O5.r0_2::class.java, WebViewMessageHandler(28).createManager(context).javaClass)
        assertEquals(X4.b_2::class.java, WebViewMessageHandler(0).createManager(context).javaClass)
    }
}
