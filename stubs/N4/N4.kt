// Stand-in for the app's library N4 (containers), whose names its build shortened.
package N4

/** Makes a new container. */
fun interface p_2 {
    fun c(): Any
}

/** A map that keeps whether it allows null values. */
class o_2(@JvmField val allowNullValues: Boolean) : LinkedHashMap<Any?, Any?>()
