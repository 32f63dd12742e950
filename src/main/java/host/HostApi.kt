/*
 * Maps call names to no-argument functions that handle looks up and runs.
 */
package host

/** Answers the host calls that the Dart side names. */
object HostApi {
    /** The host function for each name, filled by whoever sets the host up. */
    @JvmField val handlers = HashMap<String, () -> Any?>()

    /** The result of the function registered under [name]; throws for a name that none is. */
    fun handle(name: String): Any? {
        // A function that returns null still counts as found; only a name with no entry throws.
        val handler = handlers[name] ?: throw IllegalArgumentException("No host call named $name.")
        return handler()
    }
}
