package util.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

abstract class MainThreadHandler {

    companion object {
        // internal volatile choreographer
        @Volatile private var choreographer: Choreographer? = null

        // Wrapper around a main-looper handler; null when it could not be created
        val mainHandler: HandlerWrapper? = runCatching {
            // Any failure while building the handler leaves mainHandler null instead of failing
            // class initialisation, so callers must check for null.
            HandlerWrapper(createHandler(Looper.getMainLooper()))
        }.getOrNull()

        // Creates an asynchronous handler, falling back to a plain one when the
        // hidden async constructor is missing
        @JvmStatic
        fun createHandler(looper: Looper): Handler {
            try {
                // On API 28 and above, Handler.createAsync exists and is called through
                // reflection.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val m = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                    m.invoke(null, looper) as Handler
                } else {
                    try {
                        val ctor = Handler::class.java.getDeclaredConstructor(
                            Looper::class.java,
                            Handler.Callback::class.java,
                            Boolean::class.java
                        )
                        // The last argument marks the handler asynchronous, so its messages are
                        // not held back by synchronization barriers.
                        ctor.newInstance(looper, null, true) as Handler
                    } catch (ex: NoSuchMethodException) {
                        // Without the hidden constructor, a plain synchronous handler is used and
                        // its messages wait behind barriers like any other.
                        Handler(looper)
                    }
                }
            } catch (t: Throwable) {
                // Other reflection failures are not handled here. For mainHandler they end in
                // runCatching and give null.
                throw t
            }
        }
    }
}
