/*
 * Drives the ad-view signal helpers from AppUtilsKt inside a Robolectric activity at density 2, so
 * every pixel size set here reads back halved in dp. Each test builds a small view tree with add,
 * lays it out with show, then compares the helper's JSON, as text, with an expected string. Flags
 * are switched through the shared FlagStore override map, and resetFlags empties it after each
 * test so a flag set in one test does not carry into the next. Expected strings are compared
 * whole, so the order of the JSON keys is part of each assertion.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AppUtilsKt.*;

import android.app.*;
import android.graphics.Point;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import java.lang.ref.WeakReference;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

// Density 2: dp are half the pixels.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class AdsViewTest {
    /**
     * A fresh activity is set up for each test instance; show puts the view under test into its
     * window.
     */
    private final Activity act = Robolectric.setupActivity(Activity.class);
    /**
     * The live override map of the process-wide flag store; writing to it changes what the helpers
     * read, which is why it is cleared after every test.
     */
    private final Map<String, Object> overrides = FlagStore.Companion.getINSTANCE().getOverrides();

    /**
     * Parent view whose getTemplateTypeName result the tests change through name; the loop in
     * nativeAdViewSignals shows that a child's native_template_type follows that name.
     */
    public static class Template extends FrameLayout {
        String name = "";

        public Template(Activity act) { super(act); }

        public String getTemplateTypeName() { return name; }
    }

    /**
     * Overrides are keyed by the flag's key string, so setting the same flag twice keeps the last
     * value.
     */
    private void set(ew2 flag, Object value) {
        overrides.put(flag.getKey(), value);
    }

    @After
    public void resetFlags() {
        overrides.clear();
    }

    /**
     * Lets expectations use single quotes; the actual value is compared through its toString, so
     * key order and number formatting must match exactly.
     */
    private static void eq(String expected, Object actual) {
        assertEquals(expected.replace('\'', '"'), String.valueOf(actual));
    }

    /**
     * The margins place the view at left and top pixel offsets inside a FrameLayout parent; w and
     * h may also be -1 or -2 for match or wrap.
     */
    private static <T extends View> T add(ViewGroup parent, T view, int w, int h, int left, int top) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        params.setMargins(left, top, 0, 0);
        parent.addView(view, params);
        return view;
    }

    /**
     * Idling the main looper runs layout before the location is read; the screen top is returned
     * in dp (pixels divided by 2) so tests can splice it into expected y values.
     */
    private int show(View view, int w, int h) {
        act.setContentView(view, new ViewGroup.LayoutParams(w, h));
        shadowOf(Looper.getMainLooper()).idle();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1] / 2;
    }

    private Object nativeSignal(View view, String key) throws Exception {
        return getNativeAdViewSignals(act, view).get(key);
    }

    @Test
    public void nativeAdViewSignals() throws Exception {
        Template template = new Template(act);
        // A 200 px wide, wrap-content child of a 150 by 300 px template: its frame reads 100 by
        // 150 dp, but only 75 dp of width is visible because the template clips it.
        View ad = add(template, new View(act), 200, -2, 0, 0);
        // Placed 400 px (200 dp) from the left, past the template's 150 px width, so it has no
        // visible area and its bounds are given relative to the window.
        View hidden = add(template, new View(act), 20, 20, 400, 0);
        String y = ",'y':" + show(template, 150, 300);
        eq("{'frame':{'width':100,'height':150,'x':0" + y + ",'maximum_visible_width':75,'maximum_visible_height':150,"
                + "'relative_to':'window'},'visible_bounds':{'width':75,'height':150,'x':0" + y + ",'relative_to':'self'},"
                + "'native_template_type':0}", getNativeAdViewSignals(act, ad));
        eq("{'width':0,'height':0,'x':200" + y + ",'relative_to':'window'}", nativeSignal(hidden, "visible_bounds"));
        // small_template, medium_template and banner give 1, 2 and 0; the template itself, whose
        // parent is not a Template, gives 0, so the joined result is 1200.
        String types = "";
        for (String name : new String[]{"small_template", "medium_template", "banner"}) {
            template.name = name;
            types += nativeSignal(ad, "native_template_type");
        }
        eq("1200", types + nativeSignal(template, "native_template_type"));
        set(iw2.j9, true);
        set(iw2.n9, true);
        // With j9 and n9 on, the fixed 200 px width reports layout type 1 and the wrap-content
        // height 3, and alpha is passed through as set.
        ad.setAlpha(0.5f);
        eq("1 3 0.5", nativeSignal(ad, "view_width_layout_type") + " " + nativeSignal(ad, "view_height_layout_type") + " " + nativeSignal(ad, "alpha"));
    }

    @Test
    public void assetViewsSignals() throws Exception {
        FrameLayout ad = new FrameLayout(act);
        ad.setId(7);
        // 100 by 40 px at (20, 40) px, which becomes a 50 by 20 dp frame at (10, 20) dp measured
        // from the ad view.
        TextView text = add(ad, new TextView(act), 100, 40, 20, 40);
        text.setText("Hi");
        text.setClickable(true);
        View media = add(ad, new ImageView(act), 200, 100, 0, 100);
        media.setId(12);
        // Assets are held as weak references; the 3003 entry refers to no view.
        var assets = new HashMap<String, WeakReference<View>>();
        assets.put("3001", new WeakReference<>(text));
        assets.put("3010", new WeakReference<>(media));
        assets.put("3003", new WeakReference<>(null));
        show(ad, 300, 300);
        // font_size is compared with the raw text size in pixels cast to int, while the frame
        // values are in dp.
        var s = getAssetViewsSignals(act, assets, Map.of("3001", 1), ad, null);
        eq("{'frame':{'width':50,'height':20,'x':10,'y':20,'relative_to':'ad_view'},'visible_bounds':{'width':50,'height':20,'x':0,"
                + "'y':0,'relative_to':'self'},'text_color':" + text.getCurrentTextColor() + ",'font_size':" + (int) text.getTextSize()
                + ",'text':'Hi','is_clickable':true}", s.get("3001"));
        set(iw2.i9, true);
        set(iw2.j9, true);
        set(iw2.m9, true);
        // Second pass with i9, j9 and m9 on, null as the fourth argument and FIT_CENTER: the media
        // view's fixed 100 px height gives layout type 1, FIT_CENTER gives scale type 3, and its
        // view_path starts with its own id 12 followed by the ad's id 7.
        s = getAssetViewsSignals(act, assets, null, ad, ImageView.ScaleType.FIT_CENTER);
        var json = s.getJSONObject("3010");
        // The text view, which has no id set, gets no view_path, and under these arguments its
        // is_clickable reads false.
        eq("true 1 3 true false false", json.has("mediaview_graphics_matrix") + " "
                + json.get("view_height_layout_type") + " " + json.get("mediaview_scale_type") + " " + json.getString("view_path").startsWith("12/7/")
                + " " + s.getJSONObject("3001").has("view_path") + " " + s.getJSONObject("3001").get("is_clickable"));
    }

    @Test
    public void clickScreenLockAndScrollSignals() throws Exception {
        // The second point is the click and the first its start; each coordinate is halved to dp
        // with rounding, so 21 px becomes 11 and 40 px becomes 20.
        eq("{'click_point':{'x':15,'y':20,'start_x':5,'start_y':11},'asset_id':'3001'}",
                getClickSignals("3001", act, new Point(10, 21), new Point(30, 40)));
        // The emulated screen size, in dp.
        eq("{'width':320,'height':470}", getScreenSignals(act));
        // -1 is MATCH_PARENT.
        assertEquals(3, getLayoutTypeCode(-1));

        View view = new View(act);
        show(view, -1, -1);
        eq("{'can_show_on_lock_screen':false,'is_keyguard_locked':false}", getLockScreenSignals(act, view));
        // Both fields turn true only after the window asks to show when locked and the shadow
        // keyguard reports itself locked.
        act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        shadowOf(act.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        eq("{'can_show_on_lock_screen':true,'is_keyguard_locked':true}", getLockScreenSignals(act, view));
        // A null activity still yields an object, with is_keyguard_locked false, while a null view
        // yields an empty object.
        eq("false{}", getLockScreenSignals(null, view).get("is_keyguard_locked") + "" + getLockScreenSignals(act, null));

        ListView list = new ListView(act);
        list.setAdapter(new ArrayAdapter<>(act, android.R.layout.simple_list_item_1, new String[]{"a"}));
        show(list, -1, -1);
        // The adapter's single row sits inside the list and counts as contained; the list itself
        // is not counted as its own enclosing scroll view.
        View item = list.getChildAt(0);
        eq("{'contained_in_scroll_view':true}{'contained_in_scroll_view':false}", "" + getScrollViewSignals(item) + getScrollViewSignals(list));
        set(iw2.f9, true);
        set(iw2.g9, true);
        set(iw2.h9, true);
        // With f9, g9 and h9 on, scroll_view_type is added: 1 for the row inside the ListView, 0
        // where there is no enclosing scroll view.
        eq("{'contained_in_scroll_view':true,'scroll_view_type':1}{'contained_in_scroll_view':false,'scroll_view_type':0}",
                "" + getScrollViewSignals(item) + getScrollViewSignals(list));
    }

    /**
     * Joins the i and j fields with a space and closes them with a bar, so several results can be
     * checked as one string.
     */
    private static String d(qr3 e) { return e.i + " " + e.j + "|"; }

    @Test
    public void errorMapping() {
        // The two values differ only in their third argument, and the mapping below keeps or drops
        // the nested value depending on it.
        qr3 foreign = new qr3(1, "x", "other", null, null);
        qr3 own = new qr3(1, "x", "com.google.android.gms.ads", null, null);
        String out = "";
        // vw3 keeps code 3; gu3 with code 5 becomes 2 and keeps its own message when it has one;
        // kn2 keeps 7 with empty text; any other Throwable becomes 0.
        for (Throwable t : new Throwable[]{new vw3(3, null), new gu3(5, null), new gu3(5, "boom"), new kn2(7, null), new Error()}) out += d(toAdError(t));
        eq("3 No fill.|2 Network error.|2 boom|7 |0 Internal error.|", out);
        ww3 info = new ww3("source", 12, null);
        // With first argument 3 the nested value is dropped for the foreign third argument and
        // kept for the own one; with 2 the foreign one is kept too. The info object is carried
        // into m.c by identity.
        qr3 e = createAdError(new vw3(3, foreign), info);
        assertNull(e.l);
        assertSame(info, e.m.c);
        assertSame(own, createAdError(new vw3(3, own), null).l);
        assertSame(foreign, createAdError(new vw3(2, foreign), null).l);

        out = "";
        // Codes 1 to 19 map by this table; 0 throws a NullPointerException and 20 an
        // AssertionError, so the accepted range is 1 to 19.
        for (int i = 1; i < 20; i++) out += createSdkError(i, null, own).i + ",";
        eq("0,1,3,8,2,1,1,4,2,1,3,0,9,10,11,0,1,2,3,", out);
        // With no nested value, code 12 maps to 0 with the default text.
        eq("0 Internal error.|", d(createSdkError(12, null, null)));
        assertThrows(AssertionError.class, () -> createSdkError(20, null, null));
        assertThrows(NullPointerException.class, () -> createSdkError(0, null, null));
        // By default the result wraps own in l; once F9 and C9 are set to 1, code 8 returns own
        // itself and code 13 maps to 3 instead of 9.
        assertSame(own, mapErrorCode(8, own).l);
        set(iw2.F9, 1);
        set(iw2.C9, 1);
        eq("3 No fill.|", d(createSdkError(13, null, null)));
        assertSame(own, mapErrorCode(8, own));
        assertThrows(NullPointerException.class, () -> mapErrorCode(0, own));
    }

    @Test
    public void gates() {
        // With no flags set the check passes even for a large value.
        assertTrue(shouldUseFeature(20000000));
        set(iw2.v4, true);
        // With v4 on the boundary is at 15300000: one below passes and 15300000 itself fails,
        // until w4 is also on.
        assertTrue(shouldUseFeature(15299999));
        assertFalse(shouldUseFeature(15300000));
        set(iw2.w4, true);
        assertTrue(shouldUseFeature(15300000));

        a54 on = new a54(true);
        String name = act.getPackageName();
        // p9 is split on semicolons and the package must equal one entry exactly; while p9 is
        // unset the check fails.
        assertFalse(isEnabledForPackage(act, on));
        set(iw2.p9, "other;" + name + ";x");
        assertTrue(isEnabledForPackage(act, on));
        // A false a54 argument or a null context fails whatever the list holds.
        assertFalse(isEnabledForPackage(act, new a54(false)) || isEnabledForPackage(null, on));
        set(iw2.p9, "other;" + name + ".x");
        // name.x is a different entry, not a prefix match.
        assertFalse(isEnabledForPackage(act, on));
        set(iw2.o9, true);
        // Here the list no longer holds the package: with o9 on it still fails, and turning r9 on
        // makes it pass without a match.
        assertFalse(isEnabledForPackage(act, on));
        set(iw2.r9, true);
        assertTrue(isEnabledForPackage(act, on));

        set(iw2.q9, 8);
        // The flags field takes the q9 value as given, and the type is 2, TYPE_APPLICATION.
        WindowManager.LayoutParams params = createOverlayLayoutParams();
        eq("8 2", params.flags + " " + params.type);
    }
}
