// Stand-in for the app's library class O5.r0_2 (a key manager), whose name its build shortened.
package O5

import android.content.Context

open class r0_2(@JvmField val context: Context)
