/*
 * Tracks each instance four ways: by object, by identifier both weakly and strongly, and by its
 * WeakReference. The strong entry keeps the object reachable, so getInstance finds it until that
 * entry is dropped. stop is one-way, and ensureActive is the check against it.
 */
package instances

import java.lang.ref.WeakReference
import java.util.WeakHashMap

/** Keeps the instances that the Dart side names by identifier. */
class InstanceManager {
    @JvmField val identifiers = WeakHashMap<Any, Long>()
    @JvmField val weakInstances = HashMap<Long, WeakReference<Any>>()
    @JvmField val strongInstances = HashMap<Long, Any>()
    @JvmField val weakReferenceIds = HashMap<WeakReference<Any>, Long>()
    private var stopped = false

    /**
     * Reusing an identifier replaces its weak and strong entries, while the earlier WeakReference
     * stays a key in weakReferenceIds.
     */
    fun addInstance(instance: Any, identifier: Long) {
        val reference = WeakReference(instance)
        identifiers[instance] = identifier
        weakInstances[identifier] = reference
        strongInstances[identifier] = instance
        weakReferenceIds[reference] = identifier
    }

    /** The instance still reachable under [identifier], or null. */
    fun getInstance(identifier: Long): Any? = weakInstances[identifier]?.get()

    fun stop() {
        stopped = true
    }

    /** Throws IllegalStateException once the manager has stopped. */
    fun ensureActive() {
        check(!stopped) { "The InstanceManager has stopped." }
    }
}
