/*
 * Answers two kinds of incoming channel messages about tracked instances, and the constructor's id
 * chooses which one. With id 0 it takes an identifier from the message, destroys that instance if
 * it supports it and drops its strong reference. Any other id ignores the message and empties
 * every tracking collection. Both paths send one list back through reply.g: [null] on success, or
 * a three-item error list.
 */
package webview.pigeon

import android.util.Log

import instances.InstanceManager

class InstanceManagerMessageHandler(
    @JvmField val instanceManager: InstanceManager,
    @JvmField val id: Int,
) : v5.b_2 {

    override fun l(message: Any?, reply: r.v_2) {
        when (id) {
            0 -> {
                // The casts run before the try, so a message that is not a list, or whose first
                // item is not a Long, throws out of l instead of becoming an error reply.
                val args = message as List<Any?>
                val identifierArg = args[0] as Long
                val wrapped: List<Any?> = try {
                    // ensureActive runs before the lookup, so any exception it throws becomes an
                    // error reply and nothing is removed.
                    instanceManager.ensureActive()
                    val dartInstance = instanceManager.getInstance(identifierArg)
                    // Only Destroyable instances are torn down; any other instance is just
                    // released from the strong map below.
                    if (dartInstance is Destroyable) {
                        dartInstance.destroy()
                    }
                    // Removes only the strong entry; identifiers, weakInstances and
                    // weakReferenceIds keep theirs.
                    instanceManager.strongInstances.remove(identifierArg)
                    listOf<Any?>(null)
                } catch (exception: Throwable) {
                    if (exception is FlutterError) {
                        listOf(exception.code, exception.errorMessage, exception.details)
                    } else {
                        // For IllegalStateException("x") this sends ["IllegalStateException",
                        // "java.lang.IllegalStateException: x", "Cause: null, Stacktrace: ..."].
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
                val wrapped: List<Any?> = try {
                    // The message is not read here; all four collections are cleared together.
                    instanceManager.identifiers.clear()
                    instanceManager.weakInstances.clear()
                    instanceManager.strongInstances.clear()
                    instanceManager.weakReferenceIds.clear()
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
        }
    }
}
