// Stand-in for the app's library class i2 (executors), whose name its build shortened.
package com.google.android.gms.internal.measurement

import java.util.concurrent.Executor

object i2 {
    /** An executor that runs each task at once on the calling thread. */
    @JvmStatic
    fun d(): Executor = Executor { it.run() }
}
