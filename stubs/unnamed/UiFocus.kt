// Stand-in for Compose UI's focus and keyboard controllers, window-focus tracking and Kotlin's lateinit check.
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

interface FocusController

/** Moves focus among the views under root: direction 1 next, 2 previous. */
class FocusControllerImpl(private val root: View) : FocusController {
    fun moveFocus(direction: Int, force: Boolean): Boolean {
        // The force flag is ignored, and every direction other than 1 becomes a backward search;
        // Compose's moveFocus also handles left, right, up, down, enter and exit as their own
        // directions.
        val next = root.findFocus()?.focusSearch(if (direction == 1) View.FOCUS_FORWARD else View.FOCUS_BACKWARD)
        return next != null && next.requestFocus()
    }
}

interface KeyboardController

/** Hides the soft keyboard of view's window. */
class KeyboardControllerImpl(private val view: View) : KeyboardController {
    fun hide() {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/** Keyboard actions of a text field. */
class ImeActions

/** Whether the app's window has focus, as last known. */
object FocusRegistry {
    @JvmField var focused = false

    /** Called when a window is found to have focus already. */
    @JvmStatic fun initialize() {
        focused = true
    }
}

/** The window-focus state that composables read. */
class FocusStates {
    @JvmField var value = false

    fun snapshot() = FocusRegistry.focused

    fun update(focused: Boolean) {
        value = focused
    }

    companion object {
        @JvmField val CURRENT = FocusStates()
    }
}

class FocusChangeObserver : ViewTreeObserver.OnWindowFocusChangeListener {
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        FocusRegistry.focused = hasFocus
        FocusStates.CURRENT.update(hasFocus)
    }
}

object KotlinChecks {
    @JvmStatic fun uninitializedProperty(name: String) {
        throw UninitializedPropertyAccessException("lateinit property $name has not been initialized")
    }
}
