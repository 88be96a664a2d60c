// Stand-in for the bundled ads SDK's callback interfaces, placement request, app set ID tasks, database task and text encoding.
package unnamed

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.google.common.io.BaseEncoding
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

interface LoadCallback {
    fun onLoadError(description: String?, errorCode: Int, failingUrl: String?, success: Boolean)
}

interface EngineCallback {
    fun onEngineLoadFailed()
}

fun interface PlacementSource {
    fun createPlacementRequest(): Any
}

typealias PlacementProvider = PlacementSource

interface FutureSource {
    fun getNullValue(): Any?
}

interface AsyncSource {
    fun runOnExecutor(): TaskResult
}

interface AsyncFunctionSource {
    fun fetchAsync(params: RequestParams, context: SignalContext): PendingResult
}

interface DatabaseTask {
    fun runInDatabase(database: Any?): Any?
}

class PlacementDeps

class PlacementConfig

class PlacementRequest(val application: Application, val scheduler: Executor, val config: PlacementConfig, val preload: Boolean)

class ApplicationHolder(context: Context) {
    val application: Any? = context.applicationContext
}

object Schedulers {
    val DEFAULT: ScheduledExecutorService = Executors.newScheduledThreadPool(0)
}

class AppSetException(message: String) : Exception(message)

/** The daily app set ID check: an ID unused for 13 months (395 days) is dropped with its time. */
class PeriodicTask(private val holder: MultiHolder, kind: Int) : Runnable {
    override fun run() {
        val preferences = MultiHolder.getAppSetPreferences(holder.first as Context)
        val lastUsed = preferences.getLong("app_set_id_last_used_time", -1L)
        if (lastUsed >= 0 && System.currentTimeMillis() - lastUsed > TimeUnit.DAYS.toMillis(395)) {
            preferences.edit().clear().commit()
        }
    }
}

/** Gives the stored app set ID, making one when none is stored, and records its use. */
class ExecutorTask(private val holder: MultiHolder, private val source: CompletionSource, kind: Byte) : Runnable {
    override fun run() {
        try {
            val context = holder.first as Context
            val preferences = MultiHolder.getAppSetPreferences(context)
            var id = preferences.getString("app_set_id", null)
            if (id == null) {
                id = UUID.randomUUID().toString()
                if (!preferences.edit().putString("app_set_id", id).commit()) {
                    throw AppSetException("Failed to store the app set ID.")
                }
            }
            MultiHolder.storeLastUsedTime(context)
            source.setResult(id)
        } catch (e: Exception) {
            source.setException(e)
        }
    }
}

class DatabaseWorker(val executor: Executor)

fun interface DatabaseCallback {
    fun onDatabase(database: SQLiteDatabase, name: String)
}

class DatabaseRunnable(
    private val database: SQLiteDatabase,
    private val name: String,
    private val callback: DatabaseCallback,
    kind: Int,
) : Runnable {
    override fun run() = callback.onDatabase(database, name)
}

/** Text encodings of bytes; hands on to Guava's BaseEncoding. */
class TextEncoding(private val encoding: BaseEncoding) {
    fun lowerCase() = TextEncoding(encoding.lowerCase())

    fun encode(length: Int, bytes: ByteArray): String = encoding.encode(bytes, 0, length)

    companion object {
        val HEX = TextEncoding(BaseEncoding.base16())
    }
}
