/*
 * A single hook that the tests expect instance removal to call.
 */
package webview.pigeon

/** An instance that frees its resources when the Dart side removes it. */
interface Destroyable {
    fun destroy()
}
