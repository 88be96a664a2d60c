/*
 * Boots the app's main activity in Robolectric against a local rates server, polls its window
 * until some text reads All, then prints every text it found.
 */
package unnamed;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start example: runs the stub rates server on a free port, starts MainActivity against it and
 * prints the home screen's texts. Run with `mvn test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        RatesServer server = RatesServer.start(0);
        System.setProperty("rates.base.url", server.url());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> texts = new ArrayList<>();
        // Up to 250 rounds at 20 ms each, about five seconds in all. Each round runs what the main
        // looper has queued and rebuilds the list from scratch.
        for (int i = 0; i < 250 && !texts.contains("All"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            collect(activity.getWindow().getDecorView(), texts);
        }
        server.stop();
        System.out.println("Home screen against " + server.url() + ":\n  " + String.join("\n  ", texts));
    }

    /**
     * Walks the view tree depth first and keeps only TextView texts. EditText and Button extend
     * TextView, so their texts are kept too.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
