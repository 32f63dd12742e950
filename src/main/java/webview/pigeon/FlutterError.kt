package webview.pigeon

/** An error sent to the Dart side as its code, message and details. */
class FlutterError(
    @JvmField val code: String,
    @JvmField val errorMessage: String?,
    @JvmField val details: Any?,
) : Throwable()
