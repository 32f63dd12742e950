/*
 * Frees a surface and its texture together once a surface request reports back, releasing both
 * whatever surface the result passes in.
 */
package surface

import android.graphics.SurfaceTexture
import android.view.Surface
import java.util.function.Consumer

/** Releases [surface] and [surfaceTexture] once the surface request reports its result. */
class SurfaceResultListener(
    @JvmField val surface: Surface,
    @JvmField val surfaceTexture: SurfaceTexture,
    @JvmField val id: Int,
) : Consumer<Surface> {
    override fun accept(result: Surface) {
        surface.release()
        surfaceTexture.release()
    }
}
