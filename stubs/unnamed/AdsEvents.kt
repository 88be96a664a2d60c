// Stand-in for the bundled ads SDK's event logging, error reporting, adapter registry and preconnect service.
package unnamed

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList
import java.util.regex.Pattern

/** Makes events; each sent event's fields are kept in sent, in order. */
class EventLoggerFactory {
    val sent = CopyOnWriteArrayList<Map<String, String>>()

    fun newEvent() = Event()

    inner class Event {
        private val fields = LinkedHashMap<String, String>()

        fun put(key: String, value: String) {
            fields[key] = value
        }

        fun putResponse(response: AdapterResponse) = put("rid", response.responseId)

        fun send() {
            sent.add(fields.toMap())
        }
    }
}

/** Logs each reported error and keeps it in reports. */
class AdsRuntime {
    val errorReporter = ErrorReporter()

    class ErrorReporter {
        val reports = CopyOnWriteArrayList<Pair<String, Throwable>>()

        fun report(tag: String, error: Throwable) {
            Log.e("Ads", tag, error)
            reports.add(tag to error)
        }
    }

    companion object {
        val INSTANCE = AdsRuntime()
    }
}

class AdQuery(val queryId: String)

class AdapterResponse(val responseId: String, val adapterClassNames: List<String>)

class AdapterError(val error: LoadError, val message: String?)

class AdapterInfo(val name: String, val version: Any?, val sdkVersion: Any?)

/** Adapters by class name. */
class AdapterRegistry(private val adapters: Map<String, AdapterInfo>) {
    fun find(className: String) = adapters[className]
}

class ErrorPatterns(val codePattern: Pattern?)

/** The preconnect service; the plain stand-in keeps each payload it is given. */
open class PreconnectService {
    val payloads = CopyOnWriteArrayList<Any?>()

    open fun preconnect(payload: Any?) {
        payloads.add(payload)
    }
}

/** Holds the bound service, or null while none is bound. */
class ServiceBinder(private val bound: PreconnectService?) {
    fun service(): Any? = bound
}

class PreconnectRequest(val payload: Any?)
