// Stand-in for the bundled ads SDK's view helpers: the logger sr3, the pixel converter xm2, the view utilities dj5.
package unnamed

import android.content.Context
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.HorizontalScrollView
import android.widget.ScrollView

object sr3 {
    @JvmStatic fun a(message: String) { Log.d("Ads", message) }

    @JvmStatic fun g(message: String, t: Throwable) { Log.e("Ads", message, t) }

    @JvmStatic fun i(message: String) { Log.w("Ads", message) }
}

class xm2 private constructor() {
    @JvmField val a = Units()

    class Units {
        /** Pixels to dp by the display density. */
        fun h(context: Context, px: Int): Int = AppUtilsKt.pxToDp(px.toDouble(), context.resources.displayMetrics).toInt()
    }

    companion object {
        @JvmField val g = xm2()
    }
}

object dj5 {
    /** The type of the nearest scrolling ancestor: 1 a list, 2 a vertical, 3 a horizontal scroll view, 0 none. */
    @JvmStatic fun a(view: View): Int {
        var parent = view.parent
        while (parent != null) {
            when (parent) {
                is AdapterView<*> -> return 1
                is ScrollView -> return 2
                is HorizontalScrollView -> return 3
            }
            parent = parent.parent
        }
        return 0
    }

    /** Whether the view's window shows on the lock screen. */
    @JvmStatic fun K(view: View): Boolean =
        ((view.rootView.layoutParams as? WindowManager.LayoutParams)?.flags ?: 0) and WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED != 0
}
