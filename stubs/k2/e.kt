// Stand-in for the app's library class k2.e (a view check), whose name its build shortened.
package k2

import android.view.View

fun interface e {
    fun a(view: View): Boolean
}
