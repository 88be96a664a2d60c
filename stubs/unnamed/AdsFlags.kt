// Stand-in for the bundled ads SDK's flags: keys with defaults, read through the flag store.
package unnamed

import android.text.TextUtils
import java.util.concurrent.ConcurrentHashMap

open class Flag(val key: String, val defaultValue: Any?) {
    fun value(): Any? = FlagStore.INSTANCE.reader.read(this)
}

class StringFlag(key: String, defaultValue: String, source: Int) : Flag(key, defaultValue)

/** Flag values: an override set under a flag's key wins over the flag's default. */
class FlagStore {
    val overrides = ConcurrentHashMap<String, Any>()
    val reader = Reader()

    inner class Reader {
        fun read(flag: Flag): Any? = overrides[flag.key] ?: flag.defaultValue
    }

    companion object {
        val INSTANCE = FlagStore()
    }
}

object CacheFlags {
    val ENABLED = Flag("gad:signal_cache:enabled", false)
}

object AdFlags {
    val PRECONNECT_SUCCESS_LOGGING = Flag("gad:preconnect:success_logging", false)
    val PRECONNECT_ERROR_LOGGING = Flag("gad:preconnect:error_logging", false)
}

object EngineFlags {
    val REPORT_FAILURES = Flag("gad:js_engine:report_failures", false)
}

object ExperimentFlags {
    private fun id(n: Int) = StringFlag("gad:experiment_id:$n", "", 4)

    val EXPERIMENT_ID_01 = id(1)
    val EXPERIMENT_ID_02 = id(2)
    val EXPERIMENT_ID_03 = id(3)
    val EXPERIMENT_ID_04 = id(4)
    val EXPERIMENT_ID_05 = id(5)
    val EXPERIMENT_ID_06 = id(6)
    val EXPERIMENT_ID_07 = id(7)
    val EXPERIMENT_ID_08 = id(8)
    val EXPERIMENT_ID_09 = id(9)
    val EXPERIMENT_ID_10 = id(10)
    val EXPERIMENT_ID_11 = id(11)
    val EXPERIMENT_ID_12 = id(12)
    val EXPERIMENT_ID_13 = id(13)
    val EXPERIMENT_ID_14 = id(14)
    val EXPERIMENT_ID_15 = id(15)
    val EXPERIMENT_ID_16 = id(16)
    val EXPERIMENT_ID_17 = id(17)
    val EXPERIMENT_ID_18 = id(18)
    val EXPERIMENT_ID_19 = id(19)
    val EXPERIMENT_ID_20 = id(20)
    val EXPERIMENT_ID_21 = id(21)
}

object ExtraExperimentFlags {
    val EXPERIMENT_ID = StringFlag("gad:experiment_id:extra", "", 4)
}

object SignalLists {
    /** Adds the flag's value unless it is null or empty. */
    fun addIfSet(list: MutableList<String>, flag: Flag) {
        val value = flag.value() as String?
        if (!TextUtils.isEmpty(value)) list.add(value!!)
    }
}
