// Stand-in for the app's library v5 (message channel callbacks), whose name its build shortened.
package v5

/** Handles a message from the Dart side. */
fun interface b_2 {
    fun l(message: Any?, reply: r.v_2)
}

/** Takes the Dart side's reply to a message that Android sent. */
fun interface c_2 {
    fun g(message: Any?)
}
