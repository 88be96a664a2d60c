/*
 * Keeps three untyped slots (first, second, third) plus a kind byte, and reuses them across
 * unrelated jobs: exchange-rate fetching with a SharedPreferences cache, builders for key and
 * parameter objects, per-player allocation counting, a per-thread value store, a locale cache, IME
 * action handling, caption track setup and event logging. Each constructor puts a particular set
 * of objects into the slots. Each method then casts the slots back to the types it expects. A
 * method works only on an instance built by the constructor that filled those slots; on any other
 * instance the casts fail at run time. The rate methods share one store: fetchLatestRates writes
 * the quotes that loadCachedQuotes reads back, and fetchCurrencyCatalog writes the catalog that
 * loadCachedCatalog reads.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.os.LocaleList
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.View
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.math.BigDecimal
import java.math.BigInteger
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.time.LocalDate
import java.util.Arrays
import java.util.WeakHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * One object implements many callback interfaces, and which overrides can run depends on the slots
 * its constructor filled.
 */
class MultiHolder :
    LoadCallback,
    TrackGroupFactory,
    EngineCallback,
    PlacementSource,
    FutureSource,
    EventDispatcher,
    AsyncSource,
    AsyncFunctionSource,
    BufferAllocator,
    DatabaseTask {
    /**
     * Fixed by each constructor; besides the constructors, only dispatchEvent branches on it,
     * using 14 to choose the report-listener path.
     */
    val kind: Byte
    /**
     * The meaning of first, second and third depends on the constructor, and they stay null unless
     * that constructor or a setter assigns them.
     */
    var third: Any? = null
    var first: Any? = null
    var second: Any? = null

    // Overloaded constructor to initialize the type.
    constructor(type: Byte) {
        kind = type
        // Case 2 makes the three sets used by routeByCategory, isRoutedInfo and hasItems, and case
        // 11 makes the lists of flags read by getAllSignalsList (second) and
        // getAllSignalsArrayList (third).
        when (type.toInt()) {
            2 -> {
                first = TrackedSet(3)
                second = TrackedSet(3)
                third = TrackedSet(3)
            }

            6 -> {
                // The per-thread store for getCurrentValue and setCurrentValue: first maps thread
                // ids to values, second is the lock for writers, and third holds the main thread's
                // value.
                first = AtomicReference(ThreadMaps.EMPTY)
                second = Any()
            }

            7 -> {
                first = WeakHashMap<Any, Any?>()
                second = WeakHashMap<Any, Any?>()
                third = WeakHashMap<Any, Any?>()
            }

            11 -> {
                first = ArrayList<Any>()
                second = ArrayList<Any>()
                third = ArrayList<Any>()
            }

            20 -> {
            }

            23 -> {
                first = null
                second = null
                // Starts the builder state read by buildHmacParameters: setAesKeySize fills first,
                // setTagSize fills second, and third keeps this default variant unless replaced.
                third = VariantValue.DEFAULT
            }

            else -> third = SyncToken(21)
        }
    }

    constructor(
        context: Context,
        executor: TaskExecutor,
        backgroundExecutor: TaskExecutor,
        binder: ServiceBinder,
        request: PreconnectRequest,
        trackedSet: TrackedSet,
        loggerFactory: EventLoggerFactory,
    ) {
        // Only the binder, request and logger factory are kept, and preconnectAds reads them in
        // that slot order; the other arguments are not stored.
        kind = 16
        first = binder
        second = request
        third = loggerFactory
    }

    constructor(
        obj1: Any?,
        obj2: Any?,
        obj3: Any?,
        type: Byte,
    ) {
        // Stores the three values as given; onLoadError, onAdapterStatus, dispatchEvent,
        // runInDatabase and the key builders read these slots in this order, and fromAsciiString
        // uses this form with kind 21.
        kind = type
        first = obj1
        second = obj2
        third = obj3
    }

    constructor(context: Context?, type: Byte) {
        kind = type
        when (type.toInt()) {
            // With a null context, first stays null and second gets the NO_CONTEXT fallback
            // instead.
            26 -> {
                first = context?.applicationContext
                if (context == null) {
                    second = Fallbacks.NO_CONTEXT
                }
            }

            else -> {
                // All three slots are assigned before scheduling, so a run of the periodic task,
                // which starts with zero delay on the scheduler thread, already sees them; third
                // is the executor used by runOnExecutor.
                val service = Executors.newSingleThreadScheduledExecutor()
                second = service
                third = Executors.newSingleThreadExecutor()
                first = context
                // Runs once a day, starting immediately.
                service.scheduleAtFixedRate(PeriodicTask(this, 5), 0L, 86400L, TimeUnit.SECONDS)
            }
        }
    }

    constructor(context: Context, executor: Executor, settings: SignalSettings, store: SignalStore) {
        kind = 10
        second = store
        third = settings
        // first holds the future returned for the loader run on the given executor, not a loaded
        // value.
        first = FutureUtils.submit(ContextLoader(this, context, 0), executor)
    }

    constructor(captionFormats: List<*>) {
        this.kind = 9
        this.first = captionFormats
        // The sink array has one slot per caption format, and buildCaptionTracks fills it index by
        // index.
        second = arrayOfNulls<TrackSink>(captionFormats.size)
        third = ReorderQueue(SeiCallback(this, 16))
    }

    constructor(engineState: EngineState, engine: JsEngine, report: EngineReport) {
        // onEngineLoadFailed reads these slots.
        kind = 12
        first = engine
        second = report
        third = engineState
    }

    constructor(cache: SignalCache, executor: TaskExecutor) {
        // fetchRatesWithCache reads first as the cache and second as its executor.
        this.kind = 19
        this.third = TaskLock(24)
        this.first = cache
        this.second = executor
    }

    constructor(sharedAllocator: SharedAllocator, playerKey: PlayerKey) {
        // acquireRequest records each allocation it hands out in first under this player's key
        // (second), so that releases can decrement the right counter in the shared allocator.
        this.kind = 25
        this.third = sharedAllocator
        this.first = HashMap<Allocation, PlayerKey>()
        this.second = playerKey
    }

    constructor(source: ChangeSource) {
        this.kind = 4
        this.first = SmallMap(0)
        this.second = SmallSet()
        this.third = ChangeCallback(this, source, 18)
    }

    constructor(type: Byte, flag: Boolean) {
        // Every slot starts null; flag is not read.
        this.kind = type
        this.first = null
        this.second = null
        this.third = null
    }

    constructor(keyboardController: KeyboardController) {
        this.kind = 3
        // second (keyboard actions) and third (focus controller) are not set here, and
        // requireKeyboardActions and runDefaultAction throw when they are still null.
        this.first = keyboardController
    }

    constructor(api: RatesApi, store: MultiHelper) {
        this.kind = 5
        // first is the store whose SharedPreferences hold the cached catalog, quotes and history;
        // second and third act as a date source and a clock for the rate parsing and fetching
        // methods.
        first = store
        // Supplies the current date.
        second = { LocalDate.now() }
        // Supplies the current time in milliseconds.
        third = { System.currentTimeMillis() }
    }

    companion object {
        @JvmField
        var instance: MultiHolder? = null

        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun fromAsciiString(
            codeString: String,
            variant: VariantValue,
            format: KeyFormat,
        ): MultiHolder {
            // Each character must lie between '!' and '~', so a space or any non-ASCII character
            // throws; for example "ab c" fails at index 2, while an empty string passes the loop.
            val bytes = ByteArray(codeString.length)
            for (i in codeString.indices) {
                val char = codeString[i]
                if (char < '!' || char > '~') {
                    throw GeneralSecurityException("Not a printable ASCII character: $char")
                }
                bytes[i] = char.code.toByte()
            }
            ByteSequence.copyOf(bytes)
            // The constructor order puts format in first, the string in second and the variant in
            // third.
            return MultiHolder(format, codeString, variant, 21)
        }

        @JvmStatic
        fun computeApkDigest(context: Context): String {
            val apkPath = context.packageResourcePath
            val file = File(apkPath)

            // A missing or unreadable file, or any of the three caught exceptions, yields an empty
            // string rather than an error, so callers must treat an empty result as no digest;
            // other exceptions propagate.
            if (file.exists() && file.canRead()) {
                try {
                    FileInputStream(file).use { fileInputStream ->
                        val buffer = ByteArray(16384)
                        val digest = MessageDigest.getInstance("SHA256")
                        var bytesRead = fileInputStream.read(buffer)
                        while (bytesRead != -1) {
                            digest.update(buffer, 0, bytesRead)
                            bytesRead = fileInputStream.read(buffer)
                        }
                        val encoding = TextEncoding.HEX.lowerCase()
                        val hash = digest.digest()
                        return encoding.encode(hash.size, hash)
                    }
                } catch (e: UnsupportedOperationException) {
                    return ""
                } catch (e: IOException) {
                    return ""
                } catch (e: NoSuchAlgorithmException) {
                    return ""
                }
            }
            return ""
        }

        // Function to retrieve SharedPreferences for app set ID storage
        @JvmStatic
        fun getAppSetPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences(
                "app_set_id_storage",
                Context.MODE_PRIVATE,
            )

        // Function to store the last used time of the app set ID
        @JvmStatic
        fun storeLastUsedTime(context: Context) {
            val sharedPreferences = getAppSetPreferences(context)
            val lastUsedTime = System.currentTimeMillis()
            val editor = sharedPreferences.edit()
            // commit writes synchronously and returns whether it succeeded, which the check below
            // depends on; apply would report nothing.
            val success = editor.putLong("app_set_id_last_used_time", lastUsedTime).commit()

            if (!success) {
                val logTag = "AppSet"
                val appName = context.packageName.toString()

                val message =
                    if (appName.isNotEmpty()) {
                        "Failed to store app set ID last used time for App $appName"
                    } else {
                        "Failed to store app set ID last used time for App "
                    }

                Log.e(logTag, message)

                // The failure is logged first and then surfaced as an exception, so callers cannot
                // miss an unsaved time.
                throw AppSetException("Failed to store the app set ID last used time.")
            }
        }

        /**
         * The rate goes out as a plain string without an exponent so parseRates can rebuild the
         * same BigDecimal; the date uses its ISO toString form, which LocalDate.parse reads back.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun rateToJson(rate: RateQuote): JSONObject =
            JSONObject()
                .put("base", rate.base)
                .put("quote", rate.quote)
                .put("rate", rate.rate.toPlainString())
                .put("date", rate.date.toString())
                .put("fetchedAt", rate.fetchedAt)
    }

    // Parses stored or fetched rates, keeping only valid entries for the base and quotes up to the given date.
    @Throws(JSONException::class)
    fun parseRates(
        json: String,
        base: String,
        quotes: Set<String>,
        cached: Boolean = false,
        asOf: LocalDate = (second as () -> LocalDate)(),
    ): ArrayList<RateQuote> {
        // An invalid top-level array throws JSONException, while a bad element is only skipped by
        // the runCatching below.
        val jsonArray = JSONArray(json)
        val list = ArrayList<RateQuote>()
        for (index in 0 until jsonArray.length()) {
            val rate =
                runCatching {
                    val jsonObject = jsonArray.getJSONObject(index)
                    val bigDecimal = BigDecimal(jsonObject.get("rate").toString())
                    val localDate = LocalDate.parse(jsonObject.getString("date"))
                    val quote = jsonObject.getString("quote")
                    // compareTo is used, so "0.00" fails the positive check; the bounds reject
                    // absurd values, for example "1E+31" has scale -31, beyond 30, while "1.2345"
                    // has precision 5 and scale 4 and passes.
                    if (jsonObject.getString("base") == base &&
                        quotes.contains(quote) &&
                        bigDecimal > BigDecimal.ZERO &&
                        localDate <= asOf &&
                        bigDecimal.precision() <= 40 &&
                        Math.abs(bigDecimal.scale()) <= 30
                    ) {
                        RateQuote(
                            base,
                            quote,
                            bigDecimal,
                            localDate,
                            jsonObject.optLong("fetchedAt", (third as () -> Number)().toLong()),
                            cached,
                        )
                    } else {
                        null
                    }
                }.getOrNull()
            if (rate != null) {
                list.add(rate)
            }
        }
        return list
    }

    fun fetchRatesWithCache(requestInfo: AdRequestInfo?): ChainedFuture {
        val cache = this.first as SignalCache
        val executor = this.second as Executor
        val request = SignalRequest(cache, requestInfo, executor)
        // A result already cached on the request skips all loading and goes straight to the final
        // step.
        val cached = request.cachedResult as SignalResult?
        val pending: PendingResult
        if (cached == null) {
            val loaded: PendingResult
            // With the flag off, an empty-payload result is stored on the request, so a later look
            // at this request reuses it.
            if (!(CacheFlags.ENABLED.value() as Boolean)) {
                val result = SignalResult(null, request.emptyPayload())
                request.cachedResult = result
                loaded = FutureUtils.immediate(result)
            } else {
                // requestInfo must be non-null on this path; a null throws here, synchronously,
                // instead of failing the returned future.
                val component = requestInfo!!.component()
                val store = cache.store as CacheStore
                val config = component.requestConfig
                val tracker = component.taskTracker
                val taskType = TaskType.GET_CACHE_KEY
                // Starts the tracked cache-key task, then the store step; the listener below is
                // attached to the raw future and runs on the component's executor.
                val future =
                    tracker
                        .begin(config.cacheKey(), taskType)
                        .then(StepFunction(component, store, 4))
                        .start()
                val listener = MultiHelper(component, 20)
                val listenerExecutor = component.executor
                future.addListener(ListenerTask(future, listener, 0), listenerExecutor)
                // A SignalException from the load is turned into a result by the second SignalStep
                // instead of failing the chain.
                loaded =
                    FutureUtils.catching(
                        FutureUtils.transform(ChainedFuture.from(future), SignalStep(request, 1), executor),
                        SignalException::class.java,
                        SignalStep(request, 0),
                        executor,
                    )
            }
            pending = FutureUtils.transform(loaded, SignalMapper.PASS_THROUGH, executor)
        } else {
            pending = FutureUtils.immediate(cached)
        }
        // Every Exception from the whole chain, including the final async step, is mapped by
        // SignalMapper(21), so the returned future completes through that mapper rather than
        // failing with the raw error.
        return FutureUtils.catching(
            FutureUtils.transformAsync(
                ChainedFuture.from(pending),
                StepFunction(this, requestInfo, 14),
                executor,
            ),
            Exception::class.java,
            SignalMapper(21),
            executor,
        )
    }

    override fun onLoadError(
        description: String?,
        errorCode: Int,
        failingUrl: String?,
        success: Boolean,
    ) {
        val loader = first as VideoLoader
        val host = second as WebViewHost
        val result = third as LoadResult
        if (success) {
            val overlay = loader.settings.overlay
            // The overlay is attached only when both it and the controller exist, but the load
            // counts as successful either way.
            if (overlay != null && host.controller() != null) {
                host.controller().attachOverlay(overlay)
            }
            result.succeed()
        } else {
            // Null description or URL values appear as "null" in the message, since StringBuilder
            // appends them that way.
            val errorMessageBuilder = StringBuilder()
            errorMessageBuilder.append("Html video Web View failed to load. Error code: ")
            errorMessageBuilder.append(errorCode)
            errorMessageBuilder.append(", Description: ")
            errorMessageBuilder.append(description)
            errorMessageBuilder.append(", Failing URL: ")
            errorMessageBuilder.append(failingUrl)
            val errorMessage = errorMessageBuilder.toString()
            val error = LoadError(errorMessage, 1)
            result.fail(error)
        }
    }

    @Throws(InvalidAlgorithmParameterException::class)
    fun setAesKeySize(i: Int) {
        // Sizes are in bytes and the message reports bits, so passing 24 throws with "Invalid key
        // size 192".
        if (i == 16 || i == 32) {
            first = i
        } else {
            throw InvalidAlgorithmParameterException(
                String.format(
                    "Invalid key size %d; only 128-bit and 256-bit AES keys are supported",
                    i * 8,
                ),
            )
        }
    }

    fun buildCaptionTracks(
        outputs: TrackOutputs,
        trackIds: TrackIds,
    ) {
        var i = 0
        val sinks = (second as Array<TrackSink?>)
        // The loop runs over the sink array, whose length was taken from the format list in the
        // constructor, so index i is valid in both.
        while (i < sinks.size) {
            // next() must come before reading trackId, so each caption format gets its own track
            // id.
            trackIds.next()
            trackIds.checkInitialized()
            val sink = outputs.track(trackIds.trackId, 3)
            val captionFormat = (first as List<*>)[i] as MediaFormat
            val mimeType = captionFormat.sampleMimeType
            val isCaption = "application/cea-608" == mimeType || "application/cea-708" == mimeType
            // Only the CEA-608 and CEA-708 MIME types are accepted; any other value is rejected
            // here.
            Checks.argument(isCaption, "Invalid closed caption MIME type provided: %s", mimeType)
            val id =
                (captionFormat.id ?: run {
                    trackIds.checkInitialized()
                    trackIds.formatId
                })
            val builder = MediaFormatBuilder()
            builder.id = id
            builder.setContainerMimeType("video/mp2t")
            builder.setSampleMimeType(mimeType)
            builder.selectionFlags = captionFormat.selectionFlags
            builder.language = captionFormat.language
            builder.accessibilityChannel = captionFormat.accessibilityChannel
            builder.initializationData = captionFormat.initializationData
            sink.setFormat(MediaFormat(builder))
            sinks[i] = sink
            i++
        }
    }

    fun onAdapterStatus(
        query: AdQuery,
        response: AdapterResponse,
        statusCode: Int,
        error: AdapterError?,
        latencyMillis: Long,
    ) {
        val event = (third as EventLoggerFactory).newEvent()
        event.put("gqi", query.queryId)
        event.putResponse(response)
        event.put("action", "adapter_status")
        event.put("adapter_l", latencyMillis.toString())
        event.put("sc", Integer.toString(statusCode))

        var adapter: AdapterInfo? = null
        if (error != null) {
            event.put("arec", Integer.toString(error.error.code))
            val patterns = first as ErrorPatterns
            val message = error.message
            val pattern = patterns.codePattern

            // Only the first substring matched by the configured pattern is logged as "areec";
            // with no pattern, no message or no match, the field is left out.
            val code =
                if (pattern != null && message != null) {
                    val matcher = pattern.matcher(message)
                    if (matcher.find()) matcher.group() else null
                } else {
                    null
                }

            if (code != null) {
                event.put("areec", code)
            }
        }

        val registry = this.second as AdapterRegistry
        // Class names are tried in order, and the first one the registry knows supplies the
        // adapter fields; with no match, those fields are left out.
        for (className in response.adapterClassNames as List<String>) {
            val found: AdapterInfo? = registry.find(className)
            if (found != null) {
                adapter = found
                break
            }
        }

        if (adapter != null) {
            event.put("ancn", adapter.name)
            val version = adapter.version
            if (version != null) {
                event.put("adapter_v", version.toString())
            }
            val sdkVersion = adapter.sdkVersion
            if (sdkVersion != null) {
                event.put("adapter_sv", sdkVersion.toString())
            }
        }

        event.send()
    }

    @Throws(GeneralSecurityException::class)
    fun setTagSize(i: Int) {
        // The bounds are inclusive, so 10 and 16 pass while 9 or 17 throw; the value becomes the
        // tag size read by buildHmacParameters.
        if (i < 10 || i > 16) {
            throw GeneralSecurityException("Invalid tag size for AesCmacParameters: $i")
        }

        second = i
    }

    fun buildAesGcmSivKey(): GcmSivKey? {
        // Each failed check calls ErrorHelper.fail, and null is returned if that call returns.
        val parameters = first as GcmSivParams?
        val keyMaterial = second as SecretBytesHolder?
        if (parameters == null || keyMaterial == null) {
            ErrorHelper.fail("Cannot build without parameters and/or key material")
            return null
        }

        // The declared key size must equal the exact byte length of the key material.
        if (parameters.keySizeBytes != (keyMaterial.bytes as ByteSequence).data.size) {
            ErrorHelper.fail("Key size mismatch")
            return null
        }
        val idRequirement = third as Int?
        if (parameters.hasIdRequirement() && idRequirement == null) {
            ErrorHelper.fail("Cannot create key without ID requirement with parameters with ID requirement")
            return null
        }
        if (!parameters.hasIdRequirement() && idRequirement != null) {
            ErrorHelper.fail("Cannot create key with ID requirement with parameters without ID requirement")
            return null
        }
        val variant = parameters.variant
        val outputPrefix: ByteSequence
        // The variant picks the output prefix: none for NO_PREFIX, the legacy prefix for CRUNCHY
        // and the tink prefix for TINK, the last two built from the ID.
        if (variant === GcmSivVariant.NO_PREFIX) {
            outputPrefix = OutputPrefixes.EMPTY
        } else if (variant === GcmSivVariant.CRUNCHY) {
            outputPrefix = OutputPrefixes.legacyPrefix(idRequirement)
        } else if (variant === GcmSivVariant.TINK) {
            outputPrefix = OutputPrefixes.tinkPrefix(idRequirement)
        } else {
            StateErrors.illegalState("Unknown AesGcmSivParameters.Variant: $variant")
            return null
        }
        return GcmSivKey(parameters, keyMaterial, outputPrefix, idRequirement)
    }

    fun buildHmacParameters(): CmacParams? {
        val size = first as Int?
        if (size == null) {
            ErrorHelper.fail("key size not set")
            return null
        }
        val tagSize = second as Int?
        if (tagSize == null) {
            ErrorHelper.fail("tag size not set")
            return null
        }
        // Key size and tag size must both be set; the variant in third may be null and is passed
        // on as is.
        return CmacParams(size, tagSize, third as VariantValue?)
    }

    @Throws(GeneralSecurityException::class)
    fun buildRsaKey(): RsaPkcs1Key? {
        val parameters = this.first as RsaPkcs1Params? ?: run {
            ErrorHelper.fail("Cannot build without parameters")
            return null
        }
        val modulus = this.second as BigInteger? ?: run {
            ErrorHelper.fail("Cannot build without modulus")
            return null
        }
        // bitLength must match exactly, so a 2048-bit requirement rejects a modulus whose top set
        // bit is at position 2046. Unlike the missing-input checks, this mismatch always throws.
        val modulusSizeBits: Int = modulus.bitLength()
        val requiredModulusSize: Int = parameters.modulusSizeBits
        if (modulusSizeBits != requiredModulusSize) {
            throw GeneralSecurityException(
                "Got modulus size $modulusSizeBits, but parameters requires modulus size $requiredModulusSize",
            )
        }
        if (parameters.hasIdRequirement() && this.third == null) {
            ErrorHelper.fail("Cannot create key without ID requirement with parameters with ID requirement")
            return null
        }
        if (!parameters.hasIdRequirement() && this.third != null) {
            ErrorHelper.fail("Cannot create key with ID requirement with parameters without ID requirement")
            return null
        }
        val variant = parameters.variant
        val outputPrefix: ByteSequence
        if (variant === VariantValue.NO_PREFIX) {
            outputPrefix = OutputPrefixes.EMPTY
        } else if (variant === VariantValue.CRUNCHY || variant === VariantValue.LEGACY) {
            outputPrefix = OutputPrefixes.legacyPrefix(this.third as Int?)
        } else if (variant === VariantValue.TINK) {
            outputPrefix = OutputPrefixes.tinkPrefix(this.third as Int?)
        } else {
            StateErrors.illegalState("Unknown RsaSsaPkcs1Parameters.Variant: $variant")
            return null
        }
        return RsaPkcs1Key(parameters, modulus, outputPrefix, this.third as Int?)
    }

    fun getAllSignalsList(): ArrayList<String> {
        val signalsList = arrayListOf<String>()

        val flags = this.second as ArrayList<*>
        for (obj in flags) {
            // TextUtils.isEmpty treats both null and "" as unset, so only non-empty flag values
            // are added.
            val str = FlagStore.INSTANCE.reader.read(obj as Flag) as String?
            if (!TextUtils.isEmpty(str)) {
                signalsList.add(str!!)
            }
        }
        // Experiment ids go into their own list and are appended after all flag values, so the
        // returned order is flag values first, then ids in this fixed order.
        val experimentIds = arrayListOf<String>()
        SignalLists.addIfSet(experimentIds, StringFlag("gad:dynamite_module:experiment_id", "", 4))
        SignalLists.addIfSet(experimentIds, ExperimentFlags.EXPERIMENT_ID_01)
        SignalLists.addIfSet(experimentIds, ExperimentFlags.EXPERIMENT_ID_02)
        SignalLists.addIfSet(experimentIds, ExperimentFlags.EXPERIMENT_ID_03)
        SignalLists.addIfSet(experimentIds, ExperimentFlags.EXPERIMENT_ID_04)
        SignalLists.addIfSet(experimentIds, ExperimentFlags.EXPERIMENT_ID_05)
        SignalLists.addIfSet(experimentIds, ExperimentFlags.EXPERIMENT_ID_06)
        SignalLists.addIfSet(experimentIds, ExperimentFlags.EXPERIMENT_ID_07)
        SignalLists.addIfSet(experimentIds, ExperimentFlags.EXPERIMENT_ID_08)
        SignalLists.addIfSet(experimentIds, ExperimentFlags.EXPERIMENT_ID_09)
        SignalLists.addIfSet(experimentIds, ExperimentFlags.EXPERIMENT_ID_10)
        SignalLists.addIfSet(experimentIds, ExperimentFlags.EXPERIMENT_ID_11)
        SignalLists.addIfSet(experimentIds, ExperimentFlags.EXPERIMENT_ID_12)
        SignalLists.addIfSet(experimentIds, ExperimentFlags.EXPERIMENT_ID_13)
        SignalLists.addIfSet(experimentIds, ExperimentFlags.EXPERIMENT_ID_14)
        SignalLists.addIfSet(experimentIds, ExperimentFlags.EXPERIMENT_ID_15)
        SignalLists.addIfSet(experimentIds, ExperimentFlags.EXPERIMENT_ID_16)
        SignalLists.addIfSet(experimentIds, ExperimentFlags.EXPERIMENT_ID_17)
        SignalLists.addIfSet(experimentIds, ExperimentFlags.EXPERIMENT_ID_18)
        SignalLists.addIfSet(experimentIds, ExperimentFlags.EXPERIMENT_ID_19)
        SignalLists.addIfSet(experimentIds, ExperimentFlags.EXPERIMENT_ID_20)
        SignalLists.addIfSet(experimentIds, ExperimentFlags.EXPERIMENT_ID_21)

        signalsList.addAll(experimentIds)

        return signalsList
    }

    fun preconnectAds() {
        try {
            ((first as ServiceBinder).service() as PreconnectService).preconnect((second as PreconnectRequest).payload)
            if (FlagStore.INSTANCE.reader.read(
                    AdFlags.PRECONNECT_SUCCESS_LOGGING,
                ) as Boolean
            ) {
                (third as EventLoggerFactory).newEvent().run {
                    put("action", "ptard")
                    put(
                        "ptard",
                        "l",
                    )
                    send()
                }
            }
        } catch (e: NullPointerException) {
            if (FlagStore.INSTANCE.reader.read(
                    AdFlags.PRECONNECT_ERROR_LOGGING,
                ) as Boolean
            ) {
                AdsRuntime.INSTANCE.errorReporter.report("Preconnect Local", e)
            }
        } catch (e: RemoteException) {
            if (FlagStore.INSTANCE.reader.read(
                    AdFlags.PRECONNECT_ERROR_LOGGING,
                ) as Boolean
            ) {
                AdsRuntime.INSTANCE.errorReporter.report("Preconnect Local", e)
            }
        }
    }

    fun attachFocusObserver(view: View) {
        // A non-null second means an observer is already registered, so repeated calls do not add
        // listeners.
        if (second as FocusChangeObserver? == null) {
            second = FocusChangeObserver()
            val viewTreeObserver = view.viewTreeObserver
            viewTreeObserver.addOnWindowFocusChangeListener(second as FocusChangeObserver)
            // The listener only reports later changes, so focus the window already has is pushed
            // into the focus state right away.
            if (view.hasWindowFocus()) {
                FocusRegistry.initialize()
                val state = FocusStates.CURRENT
                state.update(state.snapshot())
            }
        }
    }

    fun releaseRequest(allocation: Allocation) {
        // Remove the player key recorded for this allocation; it must be present.
        val playerKey = (this.first as HashMap<Allocation, PlayerKey>).remove(allocation)!!

        // Look up the usage counter of that player.
        val sharedAllocator = this.third as SharedAllocator
        val counter = sharedAllocator.counts.get(playerKey) as AllocationCounter?

        if (counter != null) {
            // Synchronize on the counter and decrement it.
            synchronized(counter) {
                counter.count--
            }
        }
    }

    fun getAllSignalsArrayList(): ArrayList<String> {
        // Starts from the base list, so its order is kept and this method's values follow it.
        val allSignalsList = getAllSignalsList()

        val flags = this.third as ArrayList<*>
        for (signal in flags) {
            val str = FlagStore.INSTANCE.reader.read(signal as Flag) as String?
            if (!TextUtils.isEmpty(str)) {
                allSignalsList.add(str!!)
            }
        }
        // The single extra id is appended last.
        val extraIds = arrayListOf<String>()
        SignalLists.addIfSet(extraIds, ExtraExperimentFlags.EXPERIMENT_ID)
        allSignalsList.addAll(extraIds)
        return allSignalsList
    }

    override fun onEngineLoadFailed() {
        DebugLog.log("loadNewJavascriptEngine (failure): Trying to acquire lock")
        val engineState = third as EngineState
        // Status, destroyable marking and reporting all happen under the engine's lock, so other
        // holders of that lock see them together.
        synchronized(engineState.lock) {
            DebugLog.log("loadNewJavascriptEngine (failure): Lock acquired")
            engineState.status = 1
            DebugLog.log("Failed loading new engine. Marking new engine destroyable.")
            (first as JsEngine).markDestroyable()
            // The report is sent only when the flag is on and a reporter exists.
            if (EngineFlags.REPORT_FAILURES.value() as Boolean) {
                val reporter = engineState.reporter
                if (reporter != null) {
                    val report = second as EngineReport
                    report.setMessage("Failed loading new engine")
                    report.setSuccess(false)
                    reporter.submit(report.build())
                }
            }
        }

        DebugLog.log("loadNewJavascriptEngine (failure): Lock released")
    }

    override fun runOnExecutor(): TaskResult {
        // The returned task completes only when the ExecutorTask posted to the single-thread
        // executor in third finishes with the completion source.
        val completionSource = CompletionSource()
        (third as ExecutorService).execute(
            ExecutorTask(
                this,
                completionSource,
                15.toByte(),
            ),
        )
        return completionSource.task
    }

    fun routeByCategory(
        item: TrackedItem,
        kindOfChange: ChangeKind,
    ) {
        val firstSet = this.first as TrackedSet
        val secondSet = this.second as TrackedSet
        val thirdSet = this.third as TrackedSet

        // Routing depends on the enum's declaration order, so reordering ChangeKind changes where
        // items go; ordinals 0 and 1 put the item into first or second and also into third.
        when (kindOfChange.ordinal) {
            0 -> {
                firstSet.add(item)
                thirdSet.add(item)
            }

            1 -> {
                secondSet.add(item)
                thirdSet.add(item)
            }

            2 -> {
                // Items with an owner go to the third set
                if (item.owner != null) {
                    thirdSet.add(item)
                    return
                }
                // Otherwise the item goes to the first set
                firstSet.add(item)
            }

            3 -> {
                // Items with an owner go to the third set
                if (item.owner != null) {
                    thirdSet.add(item)
                    return
                }

                // Otherwise the item goes to the second set
                secondSet.add(item)
            }

            else -> ErrorHelper.noWhenBranch()
        }
    }

    override fun createPlacementRequest(): Any {
        (this.first as PlacementProvider).createPlacementRequest() as PlacementDeps
        // The placement request is built from the application, the default scheduler, which must
        // be non-null, and the config from the provider in third.
        val application = (this.second as ApplicationHolder).application as Application
        val scheduler = Schedulers.DEFAULT
        Checks.notNull(scheduler)
        val config = (this.third as PlacementProvider).createPlacementRequest() as PlacementConfig
        return PlacementRequest(application, scheduler, config, false)
    }

    fun loadCachedCatalog(): List<Currency> =
        runCatching {
            // A missing entry reads as an empty array, and any parse failure gives an empty list;
            // recentOnly is false, so cached currencies are not filtered by end date.
            val json =
                ((first as MultiHelper).value as SharedPreferences)
                    .getString("catalog", null) ?: "[]"
            parseCurrencies(json, false)
        }.getOrDefault(emptyList())

    override fun buildImmutableList(
        type: Int,
        spec: TrackGroupSpec,
        rates: IntArray,
    ): ImmutableSeq<TrackGroupInfo> {
        val codecParser = this.first as CodecParser
        val sampleRates = rates
        val colorInfoBuf = type
        val hdrPerXmFlag = spec
        val mime = this.second as String
        val csdBufs = this.third as String
        // The result grows like a list builder: with 5 groups, adding the fifth needs capacity 5,
        // more than the initial 4, so the array is copied to the expanded size.
        CollectionChecks.checkNonnegative("initialCapacity", 4)
        var elements = arrayOfNulls<Any>(4)
        var count = 0
        // rates must have at least spec.length entries, or the index lookup throws.
        for (index in 0 until hdrPerXmFlag.length) {
            val next =
                TrackGroupInfo(
                    colorInfoBuf,
                    hdrPerXmFlag,
                    index,
                    codecParser,
                    sampleRates[index],
                    mime,
                    csdBufs,
                )

            val capacity = ImmutableSeqs.expandedCapacity(elements.size, count + 1)
            if (capacity > elements.size) elements = Arrays.copyOf(elements, capacity)
            elements[count++] = next
        }
        return ImmutableSeqs.asList(elements, count)
    }

    fun loadCachedQuotes(
        base: String,
        quotes: List<String>,
    ): Map<String, RateQuote> =
        runCatching {
            val json =
                ((first as MultiHelper).value as SharedPreferences)
                    .getString("quotes", null) ?: "[]"
            // cached=true marks every quote as coming from the store; if a quote occurs twice,
            // associateBy keeps the last one.
            parseRates(json, base, quotes.toSet(), cached = true).associateBy { it.quote }
        }.getOrDefault(emptyMap())

    suspend fun fetchCurrencyCatalog(): List<Currency> {
        try {
            val json = RatesApi.fetchJson("currencies", emptyMap())
            // recentOnly keeps only currencies whose end date is no earlier than seven days ago,
            // and an empty result counts as a failure.
            val currencies = parseCurrencies(json, true)
            if (currencies.isEmpty()) throw EmptyResultException()

            val codes = currencies.map { it.code }.toSet()

            val catalogArray = JSONArray(json)
            val store = first as MultiHelper

            // The raw JSON objects of the accepted codes are stored, so loadCachedCatalog later
            // re-parses the same fields.
            val filteredCatalog =
                (0 until catalogArray.length())
                    .map { catalogArray.getJSONObject(it) }
                    .filter { codes.contains(it.getString("iso_code")) }
                    .let { JSONArray(it) }

            store.putString("catalog", filteredCatalog.toString())
            return currencies
        } catch (e: Exception) {
            // Cancellation is rethrown so coroutine cancellation still propagates instead of being
            // replaced by cached data.
            if (e is CancellationException) throw e
            val cached = loadCachedCatalog()
            // With nothing cached, the original error is rethrown rather than returning an empty
            // catalog.
            if (cached.isEmpty()) throw e
            return cached
        }
    }

    fun isRoutedInfo(info: TrackedItem): Boolean {
        val hasNoOwner = info.owner == null
        val isTracked =
            ((this.first as TrackedSet).items as ItemSet).contains(info) ||
                ((this.second as TrackedSet).items as ItemSet).contains(info)
        // Only items that have an owner and sit in the first or second set count; the third set is
        // not checked.
        return !hasNoOwner && isTracked
    }

    @Synchronized
    override fun trim() {
        (this.third as SharedAllocator).delegate.trim()
    }

    override fun dispatchEvent(event: Any?) {
        when (kind.toInt()) {
            // This branch passes the source and two strings; otherwise the load event gets 0 as
            // its first argument along with the period id from first.
            14 -> {
                (event as ReportListener).onEvent(this.first as EventSource, this.second as String, this.third as String)
            }

            else -> {
                val listener = event as LoadEventListener
                val periodId = (first as DispatcherState).periodId as PeriodId
                listener.onLoadEvent(0, periodId, second as LoadInfo, third as MediaLoadData)
            }
        }
    }

    @Synchronized
    override fun release(allocation: Allocation) {
        val sharedAllocator = this.third as SharedAllocator
        // The shared allocator frees the allocation first, then this player's record and count are
        // dropped.
        sharedAllocator.delegate.release(allocation)
        this.releaseRequest(allocation)
    }

    @Synchronized
    override fun releaseChain(chain: AllocationNode?) {
        var node = chain
        val sharedAllocator = this.third as SharedAllocator
        // The delegate frees the whole chain at once, and the loop then drops this player's record
        // for each node.
        sharedAllocator.delegate.releaseChain(node)

        while (node != null) {
            // The head node must carry an allocation, or this cast fails.
            releaseRequest(node.allocation as Allocation)

            node = node.next as AllocationNode?

            // Stop at the end of the chain or at a node without an allocation.
            if (node == null || node.allocation == null) {
                node = null
            }
        }
    }

    fun getCurrentValue(): Any? {
        val threadId = ThreadIds.currentId()
        // The main thread's value lives in third and is read without a lock.
        if (threadId == MainThreadId.VALUE) {
            return third
        }
        // Other threads read the current map snapshot without locking; a thread with no entry gets
        // null.
        val map = (first as AtomicReference<*>).get() as ThreadValueMap
        val index = map.indexOf(threadId)
        if (index >= 0) {
            return map.storedValues[index]
        }
        return null
    }

    override fun fetchAsync(
        params: RequestParams,
        context: SignalContext,
    ): PendingResult = fetchRatesWithCache(params.requestInfo)

    fun getLocaleList(): LocaleSet {
        val locales = LocaleList.getDefault()
        // Both cache fields are checked and replaced under one lock, so concurrent callers see a
        // matching list and set.
        synchronized(third as SyncToken) {
            val cache = this.second as LocaleSet?

            // Rebuild when nothing is cached or the default list instance changed
            if (cache == null || locales !== this.first as LocaleList?) {
                val localeSize = locales.size()
                val items = ArrayList<LocaleItem>(localeSize)
                for (i in 0 until localeSize) {
                    items.add(LocaleItem(locales[i]))
                }
                val result = LocaleSet(items)
                // Update the cache and last used locale list
                this.first = locales
                this.second = result
                return result
            }
            return cache
        }
    }

    fun requireKeyboardActions(): ImeActions {
        val actions = this.second as ImeActions?
        if (actions == null) {
            // Reports the uninitialized property, then throws, so a null is never returned.
            KotlinChecks.uninitializedProperty("keyboardActions")
            throw NullPointerException()
        }
        return actions
    }

    suspend fun fetchHistoryRange(
        base: String,
        quote: String,
        from: LocalDate,
        to: LocalDate,
    ): HistoryResult {
        // Map order is kept, so the cache key in fetchHistory ends with the from value and then
        // the to value.
        val params =
            mapOf(
                "from" to from.toString(),
                "to" to to.toString(),
            )
        return fetchHistory(base, quote, params)
    }

    suspend fun fetchHistory(
        base: String,
        quote: String,
        params: Map<String, String>,
    ): HistoryResult {
        val store = first as MultiHelper
        val prefs = store.value as SharedPreferences
        // For example base EUR and quote USD with from and to give "history:EUR:USD:" followed by
        // the from and to values joined by ':'.
        val cacheKey = "history:" + base + ":" + quote + ":" + params.values.joinToString(":")
        try {
            val json = RatesApi.fetchJson("rates", params + mapOf("base" to base, "quotes" to quote))
            val rates =
                parseRates(json, base, setOf(quote))
                    .filter { rate ->
                        val to = params["to"] ?: params.getValue("date")
                        rate.date <= LocalDate.parse(to) &&
                            (params["from"] == null || rate.date >= LocalDate.parse(params.getValue("from")))
                    }.distinctBy { it.date }
                    .sortedBy { it.date }
            if (rates.isEmpty()) throw EmptyResultException()
            store.putString(cacheKey, JSONArray(rates.map { rateToJson(it) }).toString())

            // Keep track of the cached history keys, dropping the oldest beyond 24.
            val storedKeys = prefs.getString("historyKeys", null)?.split('|') ?: emptyList()
            // The current key is moved to the end, so with 25 keys the first, least recently
            // fetched one is dropped along with its cached series.
            val keys = ArrayList(storedKeys.filter { it.isNotEmpty() && it != cacheKey } + cacheKey)
            while (keys.size > 24) {
                val oldest = keys.removeAt(0)
                prefs.edit().remove(oldest).apply()
            }
            store.putString("historyKeys", keys.joinToString("|"))
            return HistoryResult(rates, false)
        } catch (e: Exception) {
            // Cancellation is rethrown; any other failure, including an empty result, falls back
            // to the cached series for this exact key.
            if (e is CancellationException) throw e
            val cachedJson = prefs.getString(cacheKey, null)
            val cached =
                if (cachedJson != null) {
                    runCatching { parseRates(cachedJson, base, setOf(quote), cached = true) }.getOrNull()
                } else {
                    null
                }
            // If the cached series is missing, unreadable or empty, the original error is
            // rethrown.
            if (cached == null || cached.isEmpty()) throw e
            return HistoryResult(cached, true)
        }
    }

    /**
     * True when any of the three sets has an item.
     */
    fun hasItems(): Boolean =
        !(
            ((first as TrackedSet).items as ItemSet).isEmpty() &&
                ((third as TrackedSet).items as ItemSet).isEmpty() &&
                ((second as TrackedSet).items as ItemSet).isEmpty()
        )

    suspend fun fetchLatestRates(
        base: String,
        quotes: List<String>,
    ): Map<String, RateQuote> {
        val store = first as MultiHelper
        // An empty request returns at once without a network call.
        if (quotes.isEmpty()) {
            return emptyMap()
        }
        val asOf = (second as () -> LocalDate)()
        val baseParams =
            mapOf(
                "base" to base,
                "quotes" to quotes.joinToString(","),
            )
        val latestJson = RatesApi.fetchJson("rates", baseParams)
        // LocalDate.MAX keeps entries dated after today so they can be spotted as missing below,
        // rather than silently dropped.
        val latest = parseRates(latestJson, base, quotes.toSet(), asOf = LocalDate.MAX)
        // For each quote, keeps its newest entry dated no later than today.
        val current =
            LinkedHashMap(
                latest
                    .filter { it.date <= asOf }
                    .groupBy { it.quote }
                    .mapValues { entry -> entry.value.maxBy { it.date } },
            )

        // Quotes only published after the requested date are fetched again for that date.
        val missing = latest.filter { it.date > asOf }.map { it.quote }.toSet()
        if (missing.isNotEmpty()) {
            val datedJson =
                RatesApi.fetchJson(
                    "rates",
                    baseParams + mapOf("quotes" to missing.joinToString(","), "date" to asOf.toString()),
                )
            val dated =
                LinkedHashMap(
                    parseRates(datedJson, base, missing, asOf = asOf)
                        .groupBy { it.quote }
                        .mapValues { entry -> entry.value.maxBy { it.date } },
                )
            val stillMissing = missing - dated.keys
            if (stillMissing.isNotEmpty()) {
                // Fall back to the latest rate within the previous week.
                val from = asOf.minusDays(7L)
                val rangeJson =
                    RatesApi.fetchJson(
                        "rates",
                        baseParams +
                            mapOf(
                                "quotes" to stillMissing.joinToString(","),
                                "from" to from.toString(),
                                "to" to asOf.toString(),
                            ),
                    )
                // Only entries from the past seven days count, and the newest per quote is kept.
                dated.putAll(
                    parseRates(rangeJson, base, stillMissing, asOf = asOf)
                        .filter { it.date >= from }
                        .groupBy { it.quote }
                        .mapValues { entry -> entry.value.maxBy { it.date } },
                )
            }
            // Any quote still without a rate fails the whole call.
            if (!dated.keys.containsAll(missing)) {
                throw EmptyResultException()
            }
            for ((quote, rate) in dated) {
                val existing = current[quote]
                // A dated rate replaces the current one unless the current one is strictly newer.
                if (existing != null && existing.date.isAfter(rate.date)) {
                    continue
                }
                current[quote] = rate
            }
        }

        val fresh = current.values.toList()
        if (fresh.isEmpty()) {
            throw EmptyResultException()
        }
        val stored =
            runCatching {
                JSONArray((store.value as SharedPreferences).getString("quotes", null) ?: "[]")
            }.getOrDefault(JSONArray())
        // Stored entries for the same base and quote as a fresh rate are dropped, so each pair is
        // stored once.
        val freshPairs = fresh.map { it.base + "/" + it.quote }.toSet()
        val kept =
            (0 until stored.length())
                .map { stored.getJSONObject(it) }
                .filter { !freshPairs.contains(it.optString("base") + "/" + it.optString("quote")) }
        // At most 240 stored quotes, newest first.
        val merged = (fresh.map { rateToJson(it) } + kept).take(240)
        store.putString("quotes", JSONArray(merged).toString())
        // Reads back the store just written, so requested quotes missing from the fresh set come
        // from the cache with cached=true, and fresh rates override the rest.
        val cachedQuotes = loadCachedQuotes(base, quotes)
        return cachedQuotes + fresh.associateBy { it.quote }
    }

    @Throws(JSONException::class)
    fun parseCurrencies(
        json: String,
        recentOnly: Boolean,
    ): List<Currency> {
        val array = JSONArray(json)
        val currencies = ArrayList<Currency>()
        for (index in 0 until array.length()) {
            val currency =
                runCatching {
                    val jsonObject = array.getJSONObject(index)
                    val code = jsonObject.getString("iso_code")
                    val endDate = LocalDate.parse(jsonObject.getString("end_date"))
                    // The regex must match the whole code, so "usd" or "USDT" fail; the listed
                    // codes are excluded, and with recentOnly the end date must be on or after
                    // today minus seven days.
                    if (Regex("[A-Z]{3}").matches(code) &&
                        !setOf("XAU", "XAG", "XPT", "XPD", "XDR").contains(code) &&
                        (!recentOnly || endDate >= (second as () -> LocalDate)().minusDays(7L))
                    ) {
                        Currency(code, jsonObject.getString("name"))
                    } else {
                        null
                    }
                }.getOrNull()
            if (currency != null) {
                currencies.add(currency)
            }
        }
        // When codes repeat, the first entry is kept, and the list is sorted by code.
        return currencies.distinctBy { it.code }.sortedBy { it.code }
    }

    fun runDefaultAction(imeAction: Int): Boolean {
        when (imeAction) {
            // Actions 7, 2, 6, 5, 3 and 4 need keyboard actions to be set, or this throws; 0 and 1
            // skip that check; any other value is rejected and returns false.
            7, 2, 6, 5, 3, 4 -> requireKeyboardActions()
            1, 0 -> {}
            else -> {
                StateErrors.illegalState("invalid ImeAction")
                return false
            }
        }
        // Only 6, 5 and 7 are handled here: 6 and 5 move focus with arguments 1 and 2, 7 hides the
        // keyboard when a controller exists, and every other case returns false.
        if (imeAction == 6) {
            val focusManager = this.third as FocusController?
            if (focusManager == null) {
                KotlinChecks.uninitializedProperty("focusManager")
                throw NullPointerException()
            }
            (focusManager as FocusControllerImpl).moveFocus(1, true)
            return true
        }
        if (imeAction == 5) {
            val focusManager = this.third as FocusController?
            if (focusManager == null) {
                KotlinChecks.uninitializedProperty("focusManager")
                throw NullPointerException()
            }
            (focusManager as FocusControllerImpl).moveFocus(2, true)
            return true
        }
        if (imeAction == 7) {
            val keyboardController = this.first as KeyboardController?
            if (keyboardController != null) {
                (keyboardController as KeyboardControllerImpl).hide()
                return true
            }
        }
        return false
    }

    fun setCurrentValue(value: Any?) {
        val threadId = ThreadIds.currentId()
        // The main thread writes third without locking, matching getCurrentValue.
        if (threadId == MainThreadId.VALUE) {
            third = value
            return
        }

        // Writers from other threads lock on the object in second, which only the kind-6
        // constructor sets, so other instances fail here.
        synchronized(second!!) {
            val reference = first as AtomicReference<ThreadValueMap>
            val map = reference.get()
            val index = map.indexOf(threadId)
            if (index >= 0) {
                // An existing entry is updated in place in the current map.
                map.storedValues[index] = value
                return
            }
            // A new thread gets a new map, which replaces the old one in the reference, so readers
            // see either the old or the new snapshot.
            reference.set(map.withValue(threadId, value))
        }
    }

    override fun getNullValue(): Any? {
        return null
    }

    override fun runInDatabase(database: Any?): Any? {
        val worker = first as DatabaseWorker
        val db = database as SQLiteDatabase
        val callback = second as DatabaseCallback
        val name = third as String
        val task = DatabaseRunnable(db, name, callback, 16)
        // The work is queued on the worker's executor, and null is returned at once, without
        // waiting for it.
        worker.executor.execute(task)
        return null
    }

    @Synchronized
    override fun acquireRequest(): Allocation {
        val sharedAllocator = this.third as SharedAllocator
        val delegate = sharedAllocator.delegate
        val requests = this.first as HashMap<Allocation, PlayerKey>
        // The whole acquisition runs under this object's lock, the same one used by release and
        // releaseChain, so records and counts stay in step.
        val allocation = delegate.acquireRequest()
        val playerKey = this.second as PlayerKey
        // The allocation is recorded for this player so a later release can find which counter to
        // decrement.
        requests[allocation] = playerKey

        // Count the allocation for its player.
        val counter = sharedAllocator.counts.get(playerKey) as AllocationCounter?
        if (counter != null) {
            synchronized(counter) {
                counter.count++
            }
        }

        return allocation
    }
}
