// Stand-in for the bundled ads SDK's HTML video loader and JavaScript engine state.
package unnamed

import android.util.Log
import com.google.common.util.concurrent.AbstractFuture

class VideoLoader(val settings: Settings) {
    class Settings(val overlay: Any?)
}

/** The outcome of a load: succeed() completes it with true, fail() with the error. */
class LoadResult : AbstractFuture<Any?>() {
    fun succeed() {
        set(true)
    }

    fun fail(error: Throwable) {
        setException(error)
    }
}

class LoadError(message: String, val code: Int) : Exception(message)

object DebugLog {
    fun log(message: String) {
        Log.d("Ads", message)
    }
}

/** The engine loader's state: its lock, status and the reporter that receives engine reports. */
class EngineState(val reporter: Reporter?) {
    val lock = Any()

    @Volatile
    var status = 0

    class Reporter {
        val submitted = ArrayList<Any?>()

        fun submit(report: Any?) {
            submitted.add(report)
        }
    }
}

class JsEngine {
    @Volatile
    var destroyable = false
        private set

    fun markDestroyable() {
        destroyable = true
    }
}

/** Builds an engine report of a message and an outcome. */
class EngineReport {
    private var message = ""
    private var success = true

    fun setMessage(message: String) {
        this.message = message
    }

    fun setSuccess(success: Boolean) {
        this.success = success
    }

    fun build(): Map<String, Any> = mapOf("message" to message, "success" to success)
}
