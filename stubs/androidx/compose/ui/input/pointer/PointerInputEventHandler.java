// Stand-in for Compose UI's pointer input handler: receives the touch events of the view it is attached to.
package androidx.compose.ui.input.pointer;

import android.view.MotionEvent;
import android.view.View;

public interface PointerInputEventHandler {
    /**
     * Here it takes a MotionEvent and a View, unlike Compose's version, which is a suspend invoke
     * on a PointerInputScope.
     */
    void invoke(MotionEvent event, View view);
}
