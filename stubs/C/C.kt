// Stand-in for the app's library C (surface requests), whose names its build shortened.
package C

import android.util.Size
import android.view.Surface
import java.util.concurrent.Executor
import java.util.function.Consumer

/** Asked for a surface. */
fun interface r0_2 {
    fun b(holder: G0_2)
}

/** A surface request for a surface of size [b]. */
class G0_2(@JvmField val b: Size) {
    /** The surface given to this request, read by the requester. */
    @JvmField var surface: Surface? = null

    /** Keeps [surface]; done with it at once, hands it to [listener] through [executor]. */
    fun b(surface: Surface, executor: Executor, listener: Consumer<Surface>) {
        this.surface = surface
        executor.execute { listener.accept(surface) }
    }
}
