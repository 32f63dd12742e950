// Stand-in for the app's library class R3.a.a_2 (a report encoder), whose name its build shortened.
package R3.a

import Q3.O0_2
import org.json.JSONObject

object a_2 {
    /** The report as a JSON object's text. */
    @JvmStatic
    fun k(report: O0_2): String = JSONObject(report.fields).toString()
}
