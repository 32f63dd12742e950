// Stand-in for the app's library class X4.b_2 (a key manager), whose name its build shortened.
package X4

import android.content.Context

class b_2(context: Context) : O5.r0_2(context)
