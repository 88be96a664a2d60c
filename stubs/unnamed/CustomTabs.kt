// Stand-in for the browser library's custom-tab intent builder and built intent.
package unnamed

import android.content.Intent
import android.os.Bundle

/** The builder: j is a view intent that asks for a custom tab (it carries the session extra). */
class wd(kind: Byte) {
    @JvmField val j: Intent = Intent(Intent.ACTION_VIEW).putExtras(Bundle().apply { putBinder("android.support.customtabs.extra.SESSION", null) })

    /**
     * Adds no extras beyond the session, unlike the library's build(), which adds more, such as
     * the instant-apps flag.
     */
    fun a() = h63(j, null)
}

/** The built custom tab: the intent j and the start options k. */
class h63(@JvmField val j: Intent, @JvmField val k: Bundle?)
