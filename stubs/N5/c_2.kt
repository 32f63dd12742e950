// Stand-in for the app's library class N5.c_2 (a function), whose name its build shortened.
package N5

fun interface c_2 {
    fun apply(o: Any?): Any?
}
