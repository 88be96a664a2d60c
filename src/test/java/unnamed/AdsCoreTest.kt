/*
 * Checks MultiHolder's constructor forms under Robolectric, building each with its own
 * collaborators and calling its main method. The areas covered are signal caching, signal lists,
 * adapter status events, preconnect, load and engine failures, placement requests, app-set IDs,
 * the package digest, database work and context loading. FlagStore's overrides are a shared map
 * that tests fill to switch features on, and executors are mostly direct, so futures are done by
 * the time get is called.
 */
package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.os.RemoteException
import com.google.common.util.concurrent.MoreExecutors.directExecutor
import java.io.File
import java.lang.reflect.Proxy
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Future
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdsCoreTest {
    private val app = RuntimeEnvironment.getApplication()
    private val flags = FlagStore.INSTANCE.overrides

    /**
     * The overrides map is shared, so clearing it after each test keeps a flag set in one test
     * from changing another test's result.
     */
    @After
    fun clearFlags() = flags.clear()

    /**
     * directExecutor runs each task on the calling thread, so the returned futures are complete
     * before get.
     */
    private fun info(executor: Executor = directExecutor()) = AdRequestInfo(RequestConfig("unit", "banner"), executor)

    /**
     * The default store holds an entry under banner:unit, the key that the first test expects
     * info()'s request to resolve to.
     */
    private fun signals(store: Map<String, Any> = mapOf("banner:unit" to "sig")) =
        MultiHolder(SignalCache(CacheStore(store)), TaskExecutor(directExecutor()))

    private fun result(future: Future<*>) = future.get() as SignalResult

    @Test
    fun fetchRatesWithCacheLoadsThroughTheTrackerAndKeepsTheResult() {
        flags[CacheFlags.ENABLED.key] = true
        val holder = signals()
        val request = info()
        val loaded = result(holder.fetchAsync(RequestParams(request), SignalContext()))
        assertEquals("sig", loaded.payload)
        assertNull(loaded.error)
        // Exactly one tracked task is expected to start: the cache-key lookup.
        assertEquals(listOf(TaskType.GET_CACHE_KEY), request.taskTracker.started)
        flags.clear()
        // With the flag now off, a fresh load would give an empty payload, so getting the very
        // same object shows that the result is kept for the request.
        assertSame(loaded, result(holder.fetchRatesWithCache(request)))
    }

    @Test
    fun fetchRatesWithCacheBranches() {
        // Flag off: an empty payload, kept for the request, also through fetchAsync.
        val off = result(signals().fetchAsync(RequestParams(info()), SignalContext()))
        // With the flag unset, the payload is an empty Bundle rather than null.
        assertTrue((off.payload as Bundle).isEmpty)
        flags[CacheFlags.ENABLED.key] = true
        // A key missing from the store fails with SignalException, recovered with an empty payload.
        val missing = result(signals(emptyMap()).fetchRatesWithCache(info()))
        assertTrue(missing.error is SignalException)
        assertTrue((missing.payload as Bundle).isEmpty)
        // Any other failure (here a rejecting executor) is mapped without payload.
        val rejected = result(signals().fetchRatesWithCache(info { throw RejectedExecutionException() }))
        assertTrue(rejected.error is RejectedExecutionException)
        assertNull(rejected.payload)
    }

    @Test
    fun signalListsKeepFlagOrderAndSkipEmptyValues() {
        val holder = MultiHolder(11.toByte())
        val a = StringFlag("a", "", 4)
        val b = StringFlag("b", "b0", 4)
        val c = StringFlag("c", "", 4)
        (holder.second as ArrayList<Any>).addAll(listOf(a, b))
        (holder.third as ArrayList<Any>).add(c)
        // b has no override, so its default b0 is used, while a and c take their overrides.
        flags["a"] = "a1"
        flags["c"] = "c1"
        flags[ExperimentFlags.EXPERIMENT_ID_02.key] = "e2"
        flags["gad:dynamite_module:experiment_id"] = "d"
        flags[ExtraExperimentFlags.EXPERIMENT_ID.key] = "x"
        // getAllSignalsList is expected to give second's flags in list order followed by d and e2.
        // The array form also appends third's c1 and then x.
        assertEquals(listOf("a1", "b0", "d", "e2"), holder.getAllSignalsList())
        assertEquals(listOf("a1", "b0", "d", "e2", "c1", "x"), holder.getAllSignalsArrayList())
    }

    @Test
    fun onAdapterStatusSendsOneEvent() {
        val events = EventLoggerFactory()
        val registry = AdapterRegistry(mapOf("B" to AdapterInfo("b", "1.2", 3), "C" to AdapterInfo("c", null, null)))
        val holder = MultiHolder(ErrorPatterns(Pattern.compile("\\d+")), registry, events, 0)
        val response = AdapterResponse("r1", listOf("A", "B", "C"))
        // areec is 17, the first run of digits the pattern finds in "code 17 then 18", while arec
        // comes from the LoadError's 5.
        holder.onAdapterStatus(AdQuery("q"), response, 3, AdapterError(LoadError("e", 5), "code 17 then 18"), 40)
        val expected =
            mapOf(
                "gqi" to "q", "rid" to "r1", "action" to "adapter_status", "adapter_l" to "40", "sc" to "3", "arec" to "5",
                "areec" to "17", "ancn" to "b", "adapter_v" to "1.2", "adapter_sv" to "3",
            )
        assertEquals(listOf(expected), events.sent)
        // No pattern, then no error and an adapter without versions.
        MultiHolder(ErrorPatterns(null), registry, events, 0).onAdapterStatus(AdQuery("q"), response, 3, AdapterError(LoadError("e", 5), "x"), 1)
        assertFalse(events.sent[1].containsKey("areec"))
        holder.onAdapterStatus(AdQuery("q"), AdapterResponse("r", listOf("C")), 0, null, 1)
        // The key order is asserted, so the event map must keep insertion order. Adapter C has no
        // versions and there is no error, so only these six keys remain.
        assertEquals(listOf("gqi", "rid", "action", "adapter_l", "sc", "ancn"), events.sent[2].keys.toList())
    }

    private fun preconnect(service: PreconnectService?, events: EventLoggerFactory = EventLoggerFactory()) =
        MultiHolder(
            app, TaskExecutor(directExecutor()), TaskExecutor(directExecutor()), ServiceBinder(service),
            PreconnectRequest("payload"), TrackedSet(3), events,
        )

    @Test
    fun preconnectAdsCallsTheServiceAndLogsWhenFlagged() {
        val service = PreconnectService()
        val events = EventLoggerFactory()
        preconnect(service, events).preconnectAds()
        assertEquals(listOf("payload"), service.payloads)
        // Without the success-logging flag, the service still receives the payload but no event is
        // sent.
        assertTrue(events.sent.isEmpty())
        flags[AdFlags.PRECONNECT_SUCCESS_LOGGING.key] = true
        preconnect(service, events).preconnectAds()
        // The first call sent nothing, so the shared events list holds only the second call's
        // event.
        assertEquals(listOf(mapOf("action" to "ptard", "ptard" to "l")), events.sent)
    }

    @Test
    fun preconnectAdsErrorPaths() {
        val reports = AdsRuntime.INSTANCE.errorReporter.reports
        reports.clear()
        val remote = object : PreconnectService() {
            override fun preconnect(payload: Any?) = throw RemoteException()
        }
        // A missing service and a RemoteException are both swallowed, and they are reported only
        // after PRECONNECT_ERROR_LOGGING is set.
        preconnect(null).preconnectAds()
        preconnect(remote).preconnectAds()
        assertTrue(reports.isEmpty())
        flags[AdFlags.PRECONNECT_ERROR_LOGGING.key] = true
        preconnect(null).preconnectAds()
        preconnect(remote).preconnectAds()
        assertEquals(listOf("Preconnect Local", "Preconnect Local"), reports.map { it.first })
        // The missing service shows up in the report as a NullPointerException.
        assertTrue(reports[0].second is NullPointerException && reports[1].second is RemoteException)
        val other = object : PreconnectService() {
            override fun preconnect(payload: Any?) = throw IllegalStateException()
        }
        // Other exceptions are not caught and reach the caller.
        assertThrows(IllegalStateException::class.java) { preconnect(other).preconnectAds() }
    }

    @Test
    fun onLoadErrorAttachesOverlayOrFails() {
        val host = WebViewHost().apply { controller = WebViewHost.Controller() }
        val ok = LoadResult()
        // The final true takes the success path: the overlay is attached to the controller and the
        // result completes with true.
        MultiHolder(VideoLoader(VideoLoader.Settings("overlay")), host, ok, 0).onLoadError(null, 0, null, true)
        assertEquals(true, ok.get())
        assertEquals("overlay", host.controller.overlay)
        // Without a controller the result still succeeds.
        val bare = LoadResult()
        MultiHolder(VideoLoader(VideoLoader.Settings("o")), WebViewHost(), bare, 0).onLoadError(null, 0, null, true)
        assertEquals(true, bare.get())
        val failed = LoadResult()
        // With false, the result fails with a LoadError whose message joins the description, code
        // and failing URL.
        MultiHolder(VideoLoader(VideoLoader.Settings(null)), host, failed, 0).onLoadError("gone", -2, "u", false)
        // get wraps the failure in ExecutionException, so the LoadError is its cause.
        val error = assertThrows(ExecutionException::class.java) { failed.get() }.cause as LoadError
        assertEquals("Html video Web View failed to load. Error code: -2, Description: gone, Failing URL: u", error.message)
    }

    @Test
    fun onEngineLoadFailedMarksEngineAndReportsWhenFlagged() {
        val reporter = EngineState.Reporter()
        val state = EngineState(reporter)
        val engine = JsEngine()
        MultiHolder(state, engine, EngineReport()).onEngineLoadFailed()
        // Status 1 and a destroyable engine are expected even without the reporting flag.
        assertEquals(1, state.status)
        assertTrue(engine.destroyable)
        assertTrue(reporter.submitted.isEmpty())
        flags[EngineFlags.REPORT_FAILURES.key] = true
        MultiHolder(state, engine, EngineReport()).onEngineLoadFailed()
        assertEquals(listOf(mapOf("message" to "Failed loading new engine", "success" to false)), reporter.submitted)
        // A state without a reporter must not throw; the test passes if this call returns.
        MultiHolder(EngineState(null), JsEngine(), EngineReport()).onEngineLoadFailed()
    }

    @Test
    fun createPlacementRequestJoinsApplicationSchedulerAndConfig() {
        val config = PlacementConfig()
        // Each provider lambda supplies one part, and the assertSame checks below require the
        // request to hold those exact instances.
        val request = MultiHolder(PlacementProvider { PlacementDeps() }, ApplicationHolder(app), PlacementProvider { config }, 0)
            .createPlacementRequest() as PlacementRequest
        assertSame(app, request.application)
        assertSame(Schedulers.DEFAULT, request.scheduler)
        assertSame(config, request.config)
    }

    @Test
    fun appSetIdIsKeptUsedAndDroppedWhenStale() {
        val preferences = MultiHolder.getAppSetPreferences(app)
        val holder = MultiHolder(app, 0.toByte())
        // Two calls must return the same ID, and the last-used time must have been written within
        // the last minute.
        val id = holder.runOnExecutor().get(5, TimeUnit.SECONDS)
        assertEquals(id, holder.runOnExecutor().get(5, TimeUnit.SECONDS))
        assertTrue(System.currentTimeMillis() - preferences.getLong("app_set_id_last_used_time", 0) < 60_000)
        // The daily task, first run at construction, drops an ID unused for more than 395 days.
        val stale = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(396)
        // A new holder is then built and an empty task on its second is awaited before the ID is
        // checked.
        preferences.edit().putLong("app_set_id_last_used_time", stale).commit()
        ((MultiHolder(app, 0.toByte()).second) as ScheduledExecutorService).submit {}.get()
        assertNull(preferences.getString("app_set_id", null))
    }

    @Test
    fun storeLastUsedTimeThrowsWhenCommitFails() {
        val loader = javaClass.classLoader
        // The editor proxy returns false from commit and itself from every other call, so chained
        // put calls keep working.
        val editor = Proxy.newProxyInstance(loader, arrayOf(SharedPreferences.Editor::class.java)) { p, m, _ ->
            if (m.name == "commit") false else p
        }
        // Every SharedPreferences call, edit included, returns that editor.
        val preferences = Proxy.newProxyInstance(loader, arrayOf(SharedPreferences::class.java)) { _, _, _ -> editor }
        val context = object : ContextWrapper(app) {
            override fun getSharedPreferences(name: String, mode: Int) = preferences as SharedPreferences
        }
        assertThrows(AppSetException::class.java) { MultiHolder.storeLastUsedTime(context) }
    }

    @Test
    fun computeApkDigestHashesThePackageFile() {
        val file = File.createTempFile("apk", null).apply { writeText("abc") }
        fun at(path: String) = object : ContextWrapper(app) {
            override fun getPackageResourcePath() = path
        }
        // The expected hex digest belongs to the file's three bytes; a path that does not exist
        // gives an empty string instead of throwing.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", MultiHolder.computeApkDigest(at(file.path)))
        assertEquals("", MultiHolder.computeApkDigest(at(file.path + ".missing")))
    }

    @Test
    fun runInDatabaseHandsTheWorkToTheWorkersExecutor() {
        val queued = ArrayList<Runnable>()
        val seen = mutableListOf<Any>()
        val callback = DatabaseCallback { database, name -> seen.addAll(listOf(database, name)) }
        // SQLiteDatabase.create(null) gives an in-memory database.
        val database = SQLiteDatabase.create(null)
        // The worker only queues the runnable, so runInDatabase returns null and the callback has
        // not run yet.
        assertNull(MultiHolder(DatabaseWorker { queued += it }, callback, "table", 0).runInDatabase(database))
        assertTrue(seen.isEmpty())
        // Running the one queued task calls the callback with the database and the table name.
        queued.single().run()
        assertEquals(listOf(database, "table"), seen)
    }

    @Test
    fun contextConstructorsLoadAndKeepContexts() {
        val loader = MultiHolder(app, directExecutor(), SignalSettings(), SignalStore())
        // first holds a Future whose value is the app's PackageInfo.
        assertEquals(app.packageName, ((loader.first as Future<*>).get() as PackageInfo).packageName)
        // The byte-26 form keeps the application context of the context it is given.
        assertSame(app.applicationContext, MultiHolder(app, 26.toByte()).first)
        val none = MultiHolder(null as Context?, 26.toByte())
        assertNull(none.first)
        // Without a context, first is null and second is the NO_CONTEXT fallback.
        assertSame(Fallbacks.NO_CONTEXT, none.second)
    }
}
