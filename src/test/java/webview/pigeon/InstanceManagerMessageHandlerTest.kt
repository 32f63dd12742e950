/*
 * Checks InstanceManagerMessageHandler through l: id 0 removes the identifier in the message, and
 * id 5 with a null message clears. JUnit makes a new instance for each test, so each one starts
 * from a fresh manager holding resource under 1.
 */
package webview.pigeon

import instances.InstanceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InstanceManagerMessageHandlerTest {
    private class Resource : Destroyable {
        var destroyed = false
        override fun destroy() { destroyed = true }
    }

    private val manager = InstanceManager()
    private val resource = Resource().also { manager.addInstance(it, 1L) }

    /**
     * Reads the reply right after l returns, so it relies on a synchronous reply, and a missing
     * reply fails the cast.
     */
    private fun send(id: Int, message: Any?): List<*> {
        var reply: Any? = null
        InstanceManagerMessageHandler(manager, id).l(message) { reply = it }
        return reply as List<*>
    }

    @Test
    fun removeDestroysAndDropsOnlyTheStrongEntry() {
        assertEquals(listOf(null), send(0, listOf(1L)))
        assertTrue(resource.destroyed)
        assertFalse(manager.strongInstances.containsKey(1L))
        // The other three maps keep their entry, and identifiers stays at 1 because the resource
        // field still holds its key.
        assertEquals(1, manager.weakInstances.size)
        assertEquals(1, manager.identifiers.size)
        assertEquals(1, manager.weakReferenceIds.size)
    }

    @Test
    fun removeAfterStopRepliesWithAnErrorAndTouchesNothing() {
        manager.stop()
        // Because stop ran first, the error reply's first entry is the exception's simple class
        // name.
        assertEquals("IllegalStateException", send(0, listOf(1L))[0])
        assertFalse(resource.destroyed)
        assertTrue(manager.strongInstances.containsKey(1L))
    }

    @Test
    fun clearEmptiesAllFourMaps() {
        assertEquals(listOf(null), send(5, null))
        assertTrue(manager.identifiers.isEmpty() && manager.weakInstances.isEmpty())
        assertTrue(manager.strongInstances.isEmpty() && manager.weakReferenceIds.isEmpty())
    }
}
