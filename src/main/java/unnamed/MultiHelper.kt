/*
 * Serves as either the preferences store that putString writes to or a future callback that only
 * logs failures, depending on which constructor built it.
 */
package unnamed

import android.content.SharedPreferences
import android.util.Log
import com.google.common.util.concurrent.FutureCallback

/**
 * Holds one value whose meaning depends on the constructor. The preferences constructor makes the
 * rates repository's store, with the SharedPreferences in value. The (component, kind) constructor
 * makes the callback that fetchRatesWithCache attaches to its cache-key future, with the request
 * component in value.
 */
class MultiHelper : FutureCallback<Any?> {
    val value: Any?

    constructor(preferences: SharedPreferences) {
        value = preferences
    }

    constructor(component: Any?, kind: Int) {
        value = component
    }

    /**
     * Works only on an instance built from SharedPreferences; on the callback form the cast of
     * value fails.
     */
    fun putString(
        key: String,
        value: String,
    ) {
        (this.value as SharedPreferences).edit().putString(key, value).apply()
    }

    // The cache key itself is used by the step that the future feeds, so success needs nothing here.
    override fun onSuccess(result: Any?) {}

    /**
     * A failed lookup is logged as a warning and not rethrown.
     */
    override fun onFailure(t: Throwable) {
        Log.w("MultiHelper", "Cache key lookup failed.", t)
    }
}
