/*
 * Drives both message handlers and the instance manager by hand, printing each reply's entries,
 * map sizes and object states. Removals come before stop, since a stopped manager answers with an
 * error, and the handler tests hold the expected values.
 */
package example

import C.G0_2
import Q3.O0_2
import android.util.Size
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import host.HostApi
import instances.InstanceManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import webview.pigeon.Destroyable
import webview.pigeon.InstanceManagerMessageHandler
import webview.pigeon.WebViewClientImpl
import webview.pigeon.WebViewMessageHandler

/** Plays the host engine and the calling libraries: hands each job its input and prints what came back. */
@RunWith(RobolectricTestRunner::class)
class Example {
    /** A reply that prints the first line of each entry (an error's stack trace has many). */
    private fun reply(call: String) = r.v_2 { reply ->
        println("$call -> ${(reply as List<*>).map { it?.toString()?.lineSequence()?.first() }}")
    }

    private class Resource(val name: String) : Destroyable {
        var destroyed = false
        override fun destroy() { destroyed = true }
        override fun toString() = "$name(destroyed=$destroyed)"
    }

    /**
     * The order is identifiers, weakInstances, strongInstances, weakReferenceIds, which shows
     * which maps a call touched.
     */
    private fun sizes(manager: InstanceManager) = listOf(manager.identifiers.size, manager.weakInstances.size,
        manager.strongInstances.size, manager.weakReferenceIds.size)

    @Test
    fun run() {
        val manager = InstanceManager()
        val resource = Resource("resource")
        // Identifier 1 is also held by a local, 2 is a plain object, and 3 is held only by the
        // manager.
        manager.addInstance(resource, 1L)
        manager.addInstance(Any(), 2L)
        manager.addInstance(Resource("kept"), 3L)
        val remove = InstanceManagerMessageHandler(manager, 0)
        // For id 0 the test expects [null], the resource destroyed and only its strong entry gone;
        // identifier 2 repeats this on an object that is not Destroyable.
        remove.l(listOf(1L), reply("1 remove 1 ($resource)"))
        remove.l(listOf(2L), reply("1 remove 2 (plain)"))
        println("1 after: $resource, map sizes ${sizes(manager)}, strong ${manager.strongInstances.keys}")
        manager.stop()
        // Per the test, a stopped manager replies with an IllegalStateException entry and leaves
        // kept undestroyed in strongInstances.
        remove.l(listOf(3L), reply("1 remove 3 after stop"))
        println("1 after stop: ${manager.strongInstances.values}")

        val full = InstanceManager().apply { addInstance(Any(), 1L); addInstance(Resource("other"), 2L) }
        println("2 before clear: map sizes ${sizes(full)}")
        InstanceManagerMessageHandler(full, 1).l(null, reply("2 clear"))
        println("2 after clear: map sizes ${sizes(full)}")

        val client = WebViewClientImpl()
        val setFlag = WebViewMessageHandler(8)
        for (flag in listOf(true, false)) {
            setFlag.l(listOf(client, flag), reply("3 set $flag"))
            // Prints true and then false, since shouldOverrideUrlLoading returns the flag that was
            // just set.
            println("3 shouldOverrideUrlLoading: ${client.shouldOverrideUrlLoading(null, null as WebResourceRequest?)}")
        }
        setFlag.l(listOf(WebViewClient(), true), reply("3 set on a plain WebViewClient"))

        // handlers lives in an object, so these entries stay for later calls in this process.
        HostApi.handlers["version"] = { "1.0" }
        HostApi.handlers["nothing"] = { null }
        // Only version and nothing have functions, so HostApi.handle throws
        // IllegalArgumentException for unknown.
        for (name in listOf("version", "nothing", "unknown")) WebViewMessageHandler(3).l(listOf(name), reply("4 $name"))

        for ((id, message) in listOf(0 to listOf(null), 1 to listOf("code", "message", "details"), 7 to "no channel")) {
            // The println is reached only if g returns, so each taken line means that shape was
            // accepted.
            WebViewMessageHandler(id).g(message)
            println("5 g($message) on id $id: taken")
        }

        val context = RuntimeEnvironment.getApplication()
        // Focusable in touch mode also makes the view focusable, which requestFocus needs in order
        // to succeed.
        val focused = View(context).apply { isFocusableInTouchMode = true; requestFocus() }
        println("6 focused view: ${WebViewMessageHandler(0).a(focused)}, other view: ${WebViewMessageHandler(0).a(View(context))}")

        val report = O0_2(mapOf("event" to "page_load", "count" to 2))
        println("7 report -> ${String(WebViewMessageHandler(0).apply(report) as ByteArray, Charsets.UTF_8)}")
        try { WebViewMessageHandler(0).apply("not a report") } catch (e: ClassCastException) { println("7 not a report -> $e") }

        for (size in listOf(Size(640, 480), Size(1280, 720))) {
            val request = G0_2(size)
            WebViewMessageHandler(0).b(request)
            // The test expects false here, because the surface is already released when b returns.
            println("8 request $size got ${request.surface}, valid after the result: ${request.surface?.isValid}")
        }

        // Ids 11 to 19 pick nine container types: for example, 11 gives an N4.o_2, 15 an ArrayList
        // and 19 a LinkedHashMap.
        for (id in 11..19) println("9 c() with id $id -> ${WebViewMessageHandler(id).c().javaClass.name}")

        // 28 gives O5.r0_2 itself, and 0 gives its subclass X4.b_2.
        for (id in listOf(28, 0)) println("10 createManager with id $id -> ${WebViewMessageHandler(id).createManager(context).javaClass.name}")
    }
}
