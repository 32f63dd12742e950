// Stand-in for the app's library class r.v_2 (a channel's reply), whose name its build shortened.
package r

/** Sends a handler's reply back. */
fun interface v_2 {
    fun g(reply: Any?)
}
