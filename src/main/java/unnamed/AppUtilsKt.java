/*
 * Gathers static helpers for a currency-rate app and for ad view reporting. The composable
 * functions build a dirty bit mask from their changed argument and per-argument composer checks,
 * then either emit content or call composer.Q, and most finish by storing a restart object in the
 * scope returned by composer.r(). Lambdas and state holders inside them are rebuilt only when
 * their inputs report a change, and otherwise the object returned by composer.K() is reused.
 * Signal helpers turn views, rectangles and throwables into JSONObject or qr3 values, with flags
 * read through qo2.e.c.a choosing which fields appear, and toAdError, mapErrorCode and
 * createSdkError call into one another to build errors. Byte and bit helpers scan buffers for 00
 * 00 01 start codes through findNalStart and read chained fields through readEscapedValue.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import com.google.common.base.CharMatcher;
import com.google.common.base.Preconditions;
import com.google.common.base.Splitter;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.security.Provider;
import java.security.Security;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AppUtilsKt {

    public static final na5 spec = new na5((byte) 22);
    public static final um defaultTheme = new um(641200809, false, new ba((byte) 21));
    public static final hl primaryRole = hl.OnSurface;
    public static final hl secondaryRole = primaryRole;
    public static final float smallSpacing;
    public static final hl accentRole;
    public static final float largeSpacing;
    public static final hl surfaceVariantRole;
    /**
     * Lowercase digits in nibble order, so hexDigits[v] is the character for a value v from 0 to
     * 15.
     */
    public static final char[] hexDigits;
    public static final om3 defaultPolicy;
    public static final e24 defaultSettings;
    /**
     * getSecurityProvider tries these names in this order and returns the first one installed.
     */
    public static final String[] securityProviderNames;

    static {
        smallSpacing = 20.0f;
        accentRole = hl.Primary;
        largeSpacing = 40.0f;
        surfaceVariantRole = hl.OnSurfaceVariant;
        hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        defaultPolicy = new om3((byte) 4);
        defaultSettings = new e24((byte) 4);
        securityProviderNames = new String[]{"AndroidOpenSSL", "GmsCore_OpenSSL", "Conscrypt"};
    }

    public static final boolean isIdle(ui0 nodeCoordinator) {
        switch (nodeCoordinator.O.d.ordinal()) {
            case 0:
                return false;
            case 1:
                return true;
            case 2:
                return false;
            case 3:
                return true;
            case 4:
                // State 4 defers to the parent, so the answer comes from the nearest ancestor
                // whose ordinal is 0 to 3; a chain 4 → 4 → 1 yields true.
                ui0 parent = nodeCoordinator.u();
                if (parent != null) {
                    return isIdle(parent);
                }
                // A state-4 node with no parent cannot be decided, so pc.o is called with a
                // message and false is returned.
                pc.o("no parent for idle node");
                return false;
            default:
                // Ordinals above 4 call vm1.a(), and false is returned after it.
                vm1.a();
                return false;
        }
    }

    public static final boolean isPlaced(ui0 nodeCoordinator) {
        // A coordinator counts as placed only when its own p is set and either there is no parent,
        // the parent's p is null, or O.b is true; a null p always gives false.
        if (nodeCoordinator.p != null) {
            ui0 parent = nodeCoordinator.u();
            if ((parent != null ? parent.p : null) == null || nodeCoordinator.O.b) {
                return true;
            }
        }
        return false;
    }

    public static final void placeNode(hz1 view, ui0 node) {
        // P(0L) on the node's N.d gives a packed long in which the high 32 bits hold the x float
        // and the low 32 bits hold the y float.
        long position = ((fe0) node.N.d).P(0L);
        // Each coordinate is rounded to the nearest int, so an x of 10.6 lays out at 11 and an x
        // of 10.4 at 10.
        int x = Math.round(Float.intBitsToFloat((int) (position >> 32)));
        int y = Math.round(Float.intBitsToFloat((int) (position & 0xffffffffL)));
        // The view keeps its measured size and is only moved, so it uses whatever width and height
        // its last measure pass produced.
        view.layout(x, y, view.getMeasuredWidth() + x, view.getMeasuredHeight() + y);
    }

    public static List listOf(Object element) {
        // Collections.singletonList gives an immutable one-element list, so add or set on the
        // result throws UnsupportedOperationException.
        return Collections.singletonList(element);
    }

    /**
     * A non-empty result is a fixed-size view backed by elements, so writes to the array show
     * through. An empty call returns the shared empty list.
     */
    public static List listOfArray(Object... elements) {
        if (elements.length > 0) {
            return Arrays.asList(elements);
        }
        return CollectionsKt.emptyList();
    }

    public static final int getErrorMessageId(RatesError error) {
        // The mapping goes by ordinal, so reordering RatesError changes which message each case
        // shows. Ordinal 0 gives the network message, 1 the server message and 2 the empty
        // message; any other ordinal calls vm1.a() and returns 0, which is not a valid resource
        // id.
        switch (error.ordinal()) {
            case 0:
                return R.string.error_network;
            case 1:
                return R.string.error_server;
            case 2:
                return R.string.error_empty;
            default:
                vm1.a();
                return 0;
        }
    }

    public static final float getHalfSize(h80 composer) {
        // The long read from the typography entry is tested by bits: bits 32 to 39 must equal
        // exactly 1, checked as (size & 0xff00000000L) == 4294967296L, and any other pattern in
        // those bits swaps in dw1.l.
        long size = ((ow1) composer.j(qw1.a)).l.b.c;
        if ((size & 0xff00000000L) != 4294967296L) {
            size = dw1.l;
        }
        // The chosen value goes through J on the uv read from ko.h, and the float result is
        // halved, so a converted 24 yields 12.
        return ((uv) composer.j(ko.h)).J(size) / 2.0f;
    }

    public static ArrayList arrayListOf(Object... elements) {
        // Unlike listOfArray, the result is a new mutable ArrayList that copies elements, so later
        // writes to the array do not show through and add or remove work; an empty call still gets
        // its own new list.
        if (elements.length == 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(elements));
    }

    public static final ft0 applyModifier(ft0 modifier, Function1 block) {
        // The block is wrapped in a k40 and passed to modifier.c, and the ft0 that c returns is
        // the result.
        return modifier.c(new k40(block));
    }

    public static final void openCustomTab(pm activity, String url) {
        Object result;
        try {
            // The title-visibility extra is put on builder.j before builder.a() is called, and the
            // intent read back from customTab.j then gets the URL as its data.
            wd builder = new wd((byte) 1);
            ((Intent) builder.j).putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
            h63 customTab = builder.a();
            Uri uri = Uri.parse(url);
            Intent intent = (Intent) customTab.j;
            intent.setData(uri);
            activity.startActivity(intent, (Bundle) customTab.k);
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            // Any Throwable while building or starting the intent, including a missing handler,
            // which makes startActivity throw ActivityNotFoundException, is captured in an ib1
            // instead of propagating.
            result = new ib1(th);
        }
        // result is Unit.INSTANCE on success and an ib1 on failure. A non-null jb1.a(result) sends
        // the same URL to a plain ACTION_VIEW intent, and a failure there is swallowed, so the
        // call then does nothing visible.
        if (jb1.a(result) != null) {
            try {
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (Throwable th2) {
            }
        }
    }

    public static final void updateDefault(h80 composer) {
        // Passes an nh1 built with byte 9 and Unit.INSTANCE to composer.b with no comparison,
        // unlike updateIfChanged.
        composer.b(new nh1((byte) 9), Unit.INSTANCE);
    }

    public static final void updateIfChanged(Function2 setter, h80 composer, Object value) {
        // The setter path runs when composer.S is true, or when cg0.p(composer.K(), value) is
        // false. value goes to f0 before the setter is applied through b. When neither condition
        // holds, nothing is called.
        if (composer.S || !cg0.p(composer.K(), value)) {
            composer.f0(value);
            composer.b(setter, value);
        }
    }

    public static final long clampSizeMinus(float amount, long size) {
        // Width sits in the high 32 bits and height in the low 32 bits. Each drops by amount and
        // is floored at 0, so a size of 10 by 4 minus 6 becomes 4 by 0.
        float width = Math.max(0.0f, Float.intBitsToFloat((int) (size >> 32)) - amount);
        float height = Math.max(0.0f, Float.intBitsToFloat((int) (size & 0xffffffffL)) - amount);
        // The halves are packed back with floatToRawIntBits, and the low half is masked to 32 bits
        // so that sign extension cannot overwrite the width in the high half.
        return (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL;
    }

    public static final float getPaddingValue(h80 composer) {
        float f = ((vx) composer.j(rf0.c)).i;
        // A NaN in vx.i is treated as 0 before the subtraction, so it cannot spread into the
        // result.
        if (Float.isNaN(f)) {
            f = 0.0f;
        }
        // The result is half the amount by which f exceeds uk3.n, floored at 0. With f 48 and
        // uk3.n 40 the result is 4, and with f 30 it is 0.
        float f2 = (f - uk3.n) / 2.0f;
        if (f2 < 0.0f) {
            return 0.0f;
        }
        return f2;
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    public static final void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    /**
     * Folds each 3-bit group of bits separately, with groups starting at bit 0 and bit 31 passed
     * through unchanged. Bit 0 of a group is kept, the middle bit becomes (bit 1 OR bit 2), and
     * the top bit becomes (bit 1 AND bit 2). For example, 4 → 2, 2 → 2 and 6 → 6.
     */
    public static final int spreadBits(int bits) {
        // 0x12492492 keeps bits 1, 4, 7 and onward, the middle bit of each group. 0x24924924 keeps
        // bits 2, 5, 8 and onward, the top bit of each group. 0xc9249249 keeps bits 0, 3, 6 up to
        // 30 plus bit 31, which pass through unchanged.
        int lowBits = 0x12492492 & bits;
        int highBits = 0x24924924 & bits;
        // highBits >> 1 moves each top bit onto its middle bit, where it is ORed with lowBits.
        // lowBits << 1 moves each middle bit onto its top bit, where it is ANDed with highBits. So
        // 5, with bits 0 and 2 set, becomes 1 + 2 = 3.
        return bits & 0xc9249249 | (highBits >> 1 | lowBits) | lowBits << 1 & highBits;
    }

    public static Provider getSecurityProvider() {
        // Names are tried in array order, so the first entry wins when several are installed; the
        // bound 3 has to track the length of securityProviderNames.
        for (int i = 0; i < 3; i++) {
            Provider provider = Security.getProvider(securityProviderNames[i]);
            if (provider != null) {
                return provider;
            }
        }
        // null comes back when none of the names is installed, so callers must handle a missing
        // provider.
        return null;
    }

    public static qr3 toAdError(Throwable throwable) {
        // vw3 carries its own error type in i and a possible cause in j, and mapErrorCode turns
        // these into a qr3; an i of 0 makes mapErrorCode throw a NullPointerException.
        if (throwable instanceof vw3) {
            vw3 failure = (vw3) throwable;
            return mapErrorCode(failure.i, failure.j);
        }
        if (throwable instanceof gu3) {
            // gu3 keeps its own error type. A null message lets createSdkError pick the default
            // text for that type; otherwise the message is kept while the code is still mapped
            // from the type.
            if (throwable.getMessage() == null) {
                return createSdkError(((gu3) throwable).i, null, null);
            }
            return createSdkError(((gu3) throwable).i, throwable.getMessage(), null);
        }
        if (throwable instanceof kn2) {
            // kn2 already holds a final code in i, so it is wrapped directly with the ads domain
            // string, and a null message becomes an empty string.
            kn2 failure = (kn2) throwable;
            String message = failure.getMessage();
            return new qr3(failure.i, message == null ? "" : message, "com.google.android.gms.ads", null, null);
        }
        // Any other throwable becomes errorType 1, which createSdkError maps to code 0 with the
        // message "Internal error.".
        return createSdkError(1, null, null);
    }

    public static boolean shouldUseFeature(int i) {
        // The result is true in three cases: flag v4 off, flag w4 on, or i at most 15299999. With
        // v4 on and w4 off, an i of 15300000 gives false.
        ew2 enabledFlag = iw2.v4;
        qo2 flags = qo2.e;
        return !((Boolean) flags.c.a(enabledFlag)).booleanValue() || ((Boolean) flags.c.a(iw2.w4)).booleanValue() || i <= 15299999;
    }

    public static JSONObject getRectSignals(Context context, Rect visibleRect) throws JSONException {
        // Each value passes through xm2.g.a.h with the context before it is stored, and
        // relative_to is "self". A Rect from (10, 20) to (110, 70) gives width 100, height 50, x
        // 10 and y 20 before that conversion.
        JSONObject signals = new JSONObject();
        signals.put("width", xm2.g.a.h(context, visibleRect.right - visibleRect.left));
        signals.put("height", xm2.g.a.h(context, visibleRect.bottom - visibleRect.top));
        signals.put("x", xm2.g.a.h(context, visibleRect.left));
        signals.put("y", xm2.g.a.h(context, visibleRect.top));
        signals.put("relative_to", "self");
        return signals;
    }

    public static JSONObject getNativeAdViewSignals(Context context, View view) {
        JSONObject signals = new JSONObject();
        // A null view yields an empty object, and none of the flags is read.
        if (view != null) {
            try {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // maxVisible starts at the view's measured size and is lowered to each ViewGroup
                // ancestor's measured size on the way up. A 500 by 300 view inside a 400 by 600
                // parent gives 400 by 300. The walk stops at the first parent that is not a
                // ViewGroup.
                int[] maxVisible = new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
                for (ViewParent ancestor = view.getParent(); ancestor instanceof ViewGroup; ancestor = ancestor.getParent()) {
                    ViewGroup group = (ViewGroup) ancestor;
                    maxVisible[0] = Math.min(group.getMeasuredWidth(), maxVisible[0]);
                    maxVisible[1] = Math.min(group.getMeasuredHeight(), maxVisible[1]);
                }
                JSONObject frame = new JSONObject();
                frame.put("width", xm2.g.a.h(context, view.getMeasuredWidth()));
                frame.put("height", xm2.g.a.h(context, view.getMeasuredHeight()));
                frame.put("x", xm2.g.a.h(context, location[0]));
                frame.put("y", xm2.g.a.h(context, location[1]));
                frame.put("maximum_visible_width", xm2.g.a.h(context, maxVisible[0]));
                frame.put("maximum_visible_height", xm2.g.a.h(context, maxVisible[1]));
                frame.put("relative_to", "window");
                signals.put("frame", frame);
                Rect newRect = new Rect();
                // getGlobalVisibleRect returns false when no part of the view is visible. The
                // bounds then become a zero-size box at the view's screen location, relative to
                // the window.
                JSONObject visibleBounds = view.getGlobalVisibleRect(newRect) ?
                        getRectSignals(context, newRect) :
                        new JSONObject().put("width", 0).put("height", 0).put("x", xm2.g.a.h(context, location[0])).put("y", xm2.g.a.h(context, location[1])).put("relative_to", "window");
                signals.put("visible_bounds", visibleBounds);
            } catch (Exception e) {
                sr3.i("Unable to get native ad view bounding box");
            }
            ViewParent parent = view.getParent();
            String templateTypeName;
            // The template name is read by reflection from the parent's class. A parent without
            // getTemplateTypeName gives "" silently, while access or invocation failures are
            // logged and also give "".
            if (parent != null) {
                try {
                    templateTypeName = (String) parent.getClass().getMethod("getTemplateTypeName").invoke(parent);
                } catch (NoSuchMethodException e) {
                    templateTypeName = "";
                } catch (SecurityException | IllegalAccessException | InvocationTargetException e) {
                    sr3.g("Cannot access method getTemplateTypeName: ", e);
                    templateTypeName = "";
                }
            } else {
                templateTypeName = "";
            }
            try {
                // The hash test followed by equals maps "small_template" to 1 and
                // "medium_template" to 2. Any other name, including "" and a string that only
                // shares a hash, maps to 0.
                int hashCode = templateTypeName.hashCode();
                if (hashCode != -2066603854) {
                    if (hashCode == 2019754500 && templateTypeName.equals("medium_template")) {
                        signals.put("native_template_type", 2);
                    } else {
                        signals.put("native_template_type", 0);
                    }
                } else if (templateTypeName.equals("small_template")) {
                    signals.put("native_template_type", 1);
                } else {
                    signals.put("native_template_type", 0);
                }
            } catch (JSONException e2) {
                sr3.g("Could not log native template signal to JSON", e2);
            }
            // Layout types are added only with flag j9 on, and a view without layout params adds
            // neither key.
            if (((Boolean) qo2.e.c.a(iw2.j9)).booleanValue()) {
                try {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    if (layoutParams != null) {
                        // getLayoutTypeCode minus 1 gives 3 for WRAP_CONTENT (-2), 2 for
                        // MATCH_PARENT (-1) and 1 for any fixed size.
                        signals.put("view_width_layout_type", getLayoutTypeCode(layoutParams.width) - 1);
                        signals.put("view_height_layout_type", getLayoutTypeCode(layoutParams.height) - 1);
                    }
                } catch (Exception e3) {
                    sr3.a("Unable to get native ad view layout types");
                }
            }
            // Alpha is added only with flag n9 on, after the template signal.
            if (((Boolean) qo2.e.c.a(iw2.n9)).booleanValue()) {
                try {
                    signals.put("alpha", view.getAlpha());
                } catch (JSONException e4) {
                    sr3.g("Could not log container view alpha signal to JSON", e4);
                }
            }
        }
        return signals;
    }

    public static byte[] hexToBytes(String hex) {
        int length = hex.length();
        // An odd length cannot be split into pairs, so pc.o is called and null returned. An empty
        // string passes this check and gives an empty array.
        if ((length & 1) != 0) {
            pc.o("String must be of even-length");
            return null;
        }
        byte[] bytes = new byte[length >> 1];
        for (int i = 0; i < length; i += 2) {
            // Each pair becomes one byte: the first digit fills the high nibble and the second is
            // added. "1f" gives 1 × 16 + 15 = 31, and "ff" gives 255, which is stored as the byte
            // -1; Character.digit also accepts uppercase, so "AB" gives 171.
            bytes[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
        }
        return bytes;
    }

    public static qr3 createAdError(Throwable throwable, ww3 errorInfo) {
        // The base error comes from toAdError, and only codes 3 and 0 get their cause checked
        // below.
        qr3 adError = toAdError(throwable);
        int i = adError.i;
        if (i == 3 || i == 0) {
            qr3 cause = adError.l;
            // A cause whose k differs from the ads domain string is dropped, so under these two
            // codes a cause is kept only when it carries that same domain.
            if (cause != null && !cause.k.equals("com.google.android.gms.ads")) {
                adError.l = null;
            }
        }
        if (errorInfo != null) {
            // The e, d and c fields of errorInfo fill a new ij3 with an empty second argument; a
            // null errorInfo leaves m as toAdError set it.
            adError.m = new ij3(errorInfo.e, "", errorInfo, errorInfo.d, errorInfo.c);
        }
        return adError;
    }

    public static qr3 mapErrorCode(int errorType, qr3 adError) {
        // errorType 0 reaches throw null at the end, which raises a NullPointerException. Every
        // non-zero type other than 8 is wrapped by createSdkError with its default message and
        // adError as the cause.
        if (errorType != 0) {
            if (errorType != 8) {
                return createSdkError(errorType, null, adError);
            }
            ew2 noFillFlag = iw2.C9;
            // With flag C9 above zero, errorType 8 passes the caller's adError through unchanged
            // instead of wrapping it as a new error.
            return ((Integer) qo2.e.c.a(noFillFlag)).intValue() > 0 ? adError : createSdkError(8, null, adError);
        }
        throw null;
    }

    public static boolean isEnabledForPackage(Context context, a54 config) {
        // Everything depends on config.N: when it is false the answer is false, and no flag is
        // read.
        if (config.N) {
            qo2 flags = qo2.e;
            // With flag o9 on, flag r9 gives the answer directly and the package list is never
            // consulted.
            if ((Boolean) flags.c.a(iw2.o9)) {
                return (Boolean) flags.c.a(iw2.r9);
            }
            String packages = (String) flags.c.a(iw2.p9);
            // The list in flag p9 is split on ';' without trimming, so "a.b;c.d" matches the
            // package "c.d", but a part written as " c.d" would not. An empty list or a null
            // context gives false.
            if (!packages.isEmpty() && context != null) {
                String packageName = context.getPackageName();
                Splitter splitter = Splitter.on(CharMatcher.is(';'));
                Iterator parts = splitter.split(packages).iterator();
                while (parts.hasNext()) {
                    if (((String) parts.next()).equals(packageName)) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    /**
     * errorType is 1-based and index = errorType - 1 drives both switches. The message switch and the code
     * switch must stay aligned. For example, errorType 3 gives "No fill." with code 3, and errorType 19 gives
     * the "already open" message with code 3.
     */
    public static qr3 createSdkError(int errorType, String message, qr3 cause) {
        // Valid errorType runs from 1 to 19. 0 throws a NullPointerException through throw null.
        // Any other value outside that range still gets a message and then throws AssertionError
        // from the code switch's default.
        int index = errorType - 1;
        if (message == null) {
            // Zero is not a valid error type. throw null raises a NullPointerException.
            if (errorType == 0) {
                throw null;
            }
            // "No fill." is the starting text. It is kept only by index 2 (errorType 3) and by
            // index 12 when flag F9 is above zero. Every index without its own case, such as 0 and
            // 11, ends with "Internal error.".
            message = "No fill.";
            switch (index) {
                case 1:
                    message = "Invalid request.";
                    break;
                case 2:
                    break;
                case 3:
                    message = "App ID missing.";
                    break;
                case 4:
                    message = "Network error.";
                    break;
                case 5:
                    message = "Invalid request: Invalid ad unit ID.";
                    break;
                case 6:
                    message = "Invalid request: Invalid ad size.";
                    break;
                case 7:
                    message = "A mediation adapter failed to show the ad.";
                    break;
                case 8:
                    message = "The ad is not ready.";
                    break;
                case 9:
                    message = "The ad has already been shown.";
                    break;
                case 10:
                    message = "The ad can not be shown when app is not in foreground.";
                    break;
                case 12:
                    // When flag F9 is above zero, the message stays "No fill." and the errorType below
                    // falls through to 3, so this case is reported like a plain no-fill.
                    if (((Integer) qo2.e.c.a(iw2.F9)).intValue() <= 0) {
                        message = "The mediation adapter did not return an ad.";
                    }
                    break;
                case 13:
                    message = "Mismatch request IDs.";
                    break;
                case 14:
                    message = "Invalid ad string.";
                    break;
                case 15:
                    message = "Ad inspector had an internal error.";
                    break;
                case 16:
                    message = "Ad inspector failed to load.";
                    break;
                case 17:
                    message = "Ad inspector cannot be opened because the device is not in test mode. See https://developers.google.com/admob/android/test-ads#enable_test_devices for more information.";
                    break;
                case 18:
                    message = "Ad inspector cannot be opened because it is already open.";
                    break;
                default:
                    message = "Internal error.";
                    break;
            }
        }
        // A caller-supplied message is kept as is, but the code is still mapped from errorType.
        if (errorType == 0) {
            throw null;
        }
        int code;
        // Codes group several types. errorType 1, 12 and 16 give 0. 2, 6, 7, 10 and 17 give 1. 3,
        // 11 and 19 give 3. 5, 9 and 18 give 2. 4 gives 8, 8 gives 4, 14 gives 10 and 15 gives 11.
        // So errorType 15 with no message yields "Invalid ad string." with code 11.
        switch (index) {
            case 0:
            case 11:
            case 15:
                code = 0;
                break;
            case 1:
            case 5:
            case 6:
            case 9:
            case 16:
                code = 1;
                break;
            case 12:
                if (((Integer) qo2.e.c.a(iw2.F9)).intValue() <= 0) {
                    code = 9;
                    break;
                }
                // otherwise reported like a plain no-fill
            case 2:
            case 10:
            case 18:
                code = 3;
                break;
            case 3:
                code = 8;
                break;
            case 4:
            case 8:
            case 17:
                code = 2;
                break;
            case 7:
                code = 4;
                break;
            case 13:
                code = 10;
                break;
            case 14:
                code = 11;
                break;
            // Only an errorType outside 1 to 19 gets here, and the inner switch merely chooses the
            // name that appears in the AssertionError text.
            default: {
                String name;
                switch (errorType) {
                    case 1:
                        name = "INTERNAL_ERROR";
                        break;
                    case 2:
                        name = "INVALID_REQUEST";
                        break;
                    case 3:
                        name = "NO_FILL";
                        break;
                    case 4:
                        name = "APP_ID_MISSING";
                        break;
                    case 5:
                        name = "NETWORK_ERROR";
                        break;
                    case 6:
                        name = "INVALID_AD_UNIT_ID";
                        break;
                    case 7:
                        name = "INVALID_AD_SIZE";
                        break;
                    case 8:
                        name = "MEDIATION_SHOW_ERROR";
                        break;
                    case 9:
                        name = "NOT_READY";
                        break;
                    case 10:
                        name = "AD_REUSED";
                        break;
                    case 11:
                        name = "APP_NOT_FOREGROUND";
                        break;
                    case 12:
                        name = "INTERNAL_SHOW_ERROR";
                        break;
                    case 13:
                        name = "MEDIATION_NO_FILL";
                        break;
                    case 14:
                        name = "REQUEST_ID_MISMATCH";
                        break;
                    case 15:
                        name = "INVALID_AD_STRING";
                        break;
                    case 16:
                        name = "AD_INSPECTOR_INTERNAL_ERROR";
                        break;
                    case 17:
                        name = "AD_INSPECTOR_FAILED_TO_LOAD";
                        break;
                    case 18:
                        name = "AD_INSPECTOR_NOT_IN_TEST_MODE";
                        break;
                    default:
                        name = "AD_INSPECTOR_ALREADY_OPEN";
                        break;
                }
                throw new AssertionError("Unknown SdkError: ".concat(name));
            }
        }
        // Every result carries the ads domain string, the chosen code and message, the given
        // cause, and null as its last argument.
        return new qr3(code, message, "com.google.android.gms.ads", cause, null);
    }

    public static JSONObject getScrollViewSignals(View view) {
        JSONObject signals = new JSONObject();
        // A null view gives an empty object, and no flag is read.
        if (view != null) {
            try {
                qo2 flags = qo2.e;
                // With flag f9 on, dj5.a(view) supplies the answer: g9 adds whether that value is
                // non-zero, and h9 adds the raw value. With both sub-flags off, the object stays
                // empty.
                if (((Boolean) flags.c.a(iw2.f9)).booleanValue()) {
                    if (((Boolean) flags.c.a(iw2.g9)).booleanValue()) {
                        signals.put("contained_in_scroll_view", dj5.a(view) != 0);
                    }
                    if (((Boolean) flags.c.a(iw2.h9)).booleanValue()) {
                        signals.put("scroll_view_type", dj5.a(view));
                        return signals;
                    }
                } else {
                    // With f9 off, the walk climbs to the nearest AdapterView ancestor.
                    // getPositionForView gives -1 when that AdapterView has no position for the
                    // view, and a view with no such ancestor also counts as -1.
                    ViewParent parent = view.getParent();
                    while (parent != null && !(parent instanceof AdapterView)) {
                        parent = parent.getParent();
                    }
                    int position = parent == null ? -1 : ((AdapterView) parent).getPositionForView(view);
                    signals.put("contained_in_scroll_view", position != -1);
                }
            } catch (Exception e) {
            }
        }
        // After an exception, the object is returned with whatever keys were added before it.
        return signals;
    }

    public static void stripEmulationBytes(ByteBuffer buffer, boolean keepRecognized) {
        // The scan runs between the buffer's position and limit without moving either, and edits
        // bytes in place with absolute put.
        int position = buffer.position();
        int limit = buffer.limit();
        // Fewer than 4 bytes cannot hold a three-byte start code plus a header byte, so nothing is
        // scanned.
        if (limit - position < 4) {
            return;
        }
        // Each pass handles one unit. For a type-39 unit, position ends at the next start code,
        // which findNalStart finds again on the following pass.
        while (position < limit) {
            int nalStart = findNalStart(buffer, position, limit);
            if (nalStart == limit) {
                return;
            }
            // position moves to the first header byte after the three start-code bytes.
            position = nalStart + 3;
            if (position >= limit) {
                return;
            }
            // The unit type is bits 1 to 6 of the header byte, so a header of 0x4E gives (0x4E &
            // 0x7E) >> 1 = 39.
            int nalType = (buffer.get(position) & 0x7e) >> 1;
            // The first unit with type 31 or below ends the whole scan, so only units ahead of it
            // are ever examined. Types 32 to 38 and 40 and up are passed over, and the search
            // resumes from their header byte.
            if (nalType <= 31) {
                return;
            }
            if (nalType == 39) {
                // offset skips the start code and a two-byte header, landing on the first
                // message's type byte.
                int offset = nalStart + 5;
                // position now marks the end of this SEI unit
                position = findNalStart(buffer, offset, limit);
                int zeroCount = 0;
                // Each pass reads one message: a type, then a size, each coded as a run of 255
                // bytes plus a final byte, all summed, then a payload of that size. Type bytes FF
                // 05 give 260.
                while (offset < position) {
                    int payloadType = 0;
                    int typeOffset = -1;
                    while (offset < position) {
                        int current = offset;
                        int value = buffer.get(offset) & 0xff;
                        offset++;
                        // A 03 after at least two zeros is not counted as data: it is left out of
                        // the sum, and the zero run restarts.
                        if (value == 3 && zeroCount >= 2) {
                            // emulation prevention byte
                            zeroCount = 0;
                            continue;
                        }
                        zeroCount = value == 0 ? zeroCount + 1 : 0;
                        payloadType += value;
                        if (value != 255) {
                            // typeOffset keeps the index of the final type byte only when the
                            // total is exactly 4, which only a single byte 04 gives. Any 255
                            // prefix makes the total at least 255, so longer codings never
                            // qualify.
                            typeOffset = payloadType == 4 ? current : -1;
                            break;
                        }
                    }
                    // If the unit ends right after the type, a type-4 byte is still rewritten
                    // before the message loop stops.
                    if (offset >= position) {
                        if (typeOffset != -1) {
                            buffer.put(typeOffset, (byte) -2);
                        }
                        break;
                    }
                    int payloadSize = 0;
                    while (offset < position) {
                        int value = buffer.get(offset) & 0xff;
                        offset++;
                        if (value == 3 && zeroCount >= 2) {
                            zeroCount = 0;
                            continue;
                        }
                        zeroCount = value == 0 ? zeroCount + 1 : 0;
                        payloadSize += value;
                        if (value != 255) {
                            break;
                        }
                    }
                    // A type-4 message has its type byte rewritten to -2 (0xFE) unless
                    // keepRecognized is set and on3.f accepts the payload range, which is cut at
                    // the unit's end. In 00 00 01 4E 01 04 05 followed by five payload bytes, the
                    // 04 becomes FE when keepRecognized is false.
                    if (typeOffset != -1 && (!keepRecognized || !on3.f(buffer, offset, Math.min(offset + payloadSize, position)))) {
                        buffer.put(typeOffset, (byte) -2);
                    }
                    // The payload is stepped over by counting data bytes. Zeros count and extend
                    // the zero run, while a 03 after two zeros is uncounted through skipped--, so
                    // escape bytes do not shorten the skip.
                    for (int skipped = 0; skipped < payloadSize && offset < position; skipped++) {
                        int value = buffer.get(offset) & 0xff;
                        offset++;
                        if (value == 0) {
                            zeroCount++;
                            continue;
                        }
                        if (value == 3 && zeroCount >= 2) {
                            skipped--;
                        }
                        zeroCount = 0;
                    }
                }
            }
        }
    }

    public static int findNalStart(ByteBuffer buffer, int start, int end) {
        // The result is the index of the first of the two zeros just before a 01. So 00 00 01
        // starting at index 5 returns 5, and 00 00 00 01 from index 5 returns 6; end means no
        // start code was found.
        int zeroCount = 0;
        while (start < end) {
            int value = buffer.get(start) & 255;
            // zeroCount starts at 0, so zeros that lie before start are not counted, and a start
            // code straddling start is not reported.
            if (zeroCount >= 2 && value == 1) {
                return start - 2;
            }
            zeroCount = value == 0 ? zeroCount + 1 : 0;
            start++;
        }
        return end;
    }

    public static JSONObject getScreenSignals(Context context) {
        JSONObject signals = new JSONObject();
        // Metrics come from windowManager.getDefaultDisplay(), and the pixel values pass through
        // xm2.g.a.h before being stored.
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        try {
            signals.put("width", xm2.g.a.h(context, displayMetrics.widthPixels));
            signals.put("height", xm2.g.a.h(context, displayMetrics.heightPixels));
            return signals;
        } catch (JSONException e) {
            return null;
        }
    }

    public static long pxToDp(double px, DisplayMetrics displayMetrics) {
        // The pixel value is divided by density and rounded half up to a long. 300 pixels at
        // density 2.0 give 150, and 301 pixels give 151 from 150.5.
        return Math.round(px / displayMetrics.density);
    }

    /**
     * start holds the start coordinates and current the current ones. If filling the coordinates
     * fails, click_point is put as null, which org.json treats as removing the key.
     */
    public static JSONObject getClickSignals(String assetId, Context context, Point start, Point current) {
        JSONObject clickPoint = null;
        JSONObject signals;
        // Only a failure while creating the object returns null; later failures return the object
        // as filled so far.
        try {
            signals = new JSONObject();
        } catch (Exception e) {
            sr3.g("Error occurred while grabbing click signals.", e);
            return null;
        }
        try {
            JSONObject coordinates = new JSONObject();
            try {
                // x and y come from current, and start_x and start_y come from start; each passes
                // through xm2.g.a.h.
                coordinates.put("x", xm2.g.a.h(context, current.x));
                coordinates.put("y", xm2.g.a.h(context, current.y));
                coordinates.put("start_x", xm2.g.a.h(context, start.x));
                coordinates.put("start_y", xm2.g.a.h(context, start.y));
                clickPoint = coordinates;
            } catch (JSONException e2) {
                sr3.g("Error occurred while putting signals into JSON object.", e2);
            }
            signals.put("click_point", clickPoint);
            signals.put("asset_id", assetId);
            return signals;
        } catch (Exception e3) {
            sr3.g("Error occurred while grabbing click signals.", e3);
            return signals;
        }
    }

    public static JSONObject getAssetViewsSignals(Context context, Map assetViews, Map clickableAssets, View view, ImageView.ScaleType scaleType) {
        JSONObject signals = new JSONObject();
        // Both assetViews and view are needed; with either one null, the result is an empty
        // object.
        if (assetViews != null && view != null) {
            int[] adLocation = new int[2];
            view.getLocationOnScreen(adLocation);
            for (Map.Entry entry : (Set<Map.Entry>) assetViews.entrySet()) {
                // Values are WeakReferences to views, and a cleared reference skips that entry
                // entirely.
                View assetView = (View) ((WeakReference) entry.getValue()).get();
                if (assetView != null) {
                    int[] assetLocation = new int[2];
                    assetView.getLocationOnScreen(assetLocation);
                    JSONObject json = new JSONObject();
                    JSONObject frame = new JSONObject();
                    try {
                        frame.put("width", xm2.g.a.h(context, assetView.getMeasuredWidth()));
                        frame.put("height", xm2.g.a.h(context, assetView.getMeasuredHeight()));
                        // Frame positions are relative to the ad view. An asset at screen (120,
                        // 340) in an ad at (100, 300) gives x 20 and y 40 before conversion.
                        frame.put("x", xm2.g.a.h(context, assetLocation[0] - adLocation[0]));
                        frame.put("y", xm2.g.a.h(context, assetLocation[1] - adLocation[1]));
                        frame.put("relative_to", "ad_view");
                        json.put("frame", frame);
                        Rect visibleRect = new Rect();
                        // getLocalVisibleRect works in the asset's own coordinates, which
                        // getRectSignals labels "self". When nothing is visible, the fallback uses
                        // the ad-relative position with zero size.
                        if (assetView.getLocalVisibleRect(visibleRect)) {
                            json.put("visible_bounds", getRectSignals(context, visibleRect));
                        } else {
                            json.put("visible_bounds", new JSONObject().put("width", 0).put("height", 0).put("x", xm2.g.a.h(context, assetLocation[0] - adLocation[0])).put("y", xm2.g.a.h(context, assetLocation[1] - adLocation[1])).put("relative_to", "ad_view"));
                        }
                        // Only the entry keyed "3010" gets the matrix, layout type, view path and
                        // scale type fields, each behind its own flag except scale type.
                        if (((String) entry.getKey()).equals("3010")) {
                            qo2 flags = qo2.e;
                            if (((Boolean) flags.c.a(iw2.i9)).booleanValue()) {
                                json.put("mediaview_graphics_matrix", assetView.getMatrix().toShortString());
                            }
                            if (((Boolean) flags.c.a(iw2.j9)).booleanValue()) {
                                ViewGroup.LayoutParams layoutParams = assetView.getLayoutParams();
                                if (layoutParams != null) {
                                    json.put("view_width_layout_type", getLayoutTypeCode(layoutParams.width) - 1);
                                    json.put("view_height_layout_type", getLayoutTypeCode(layoutParams.height) - 1);
                                }
                            }
                            if (((Boolean) flags.c.a(iw2.m9)).booleanValue()) {
                                ArrayList path = new ArrayList();
                                path.add(Integer.valueOf(assetView.getId()));
                                // view_path lists the asset's id, then each View ancestor's id
                                // going up, joined by "/", such as "12/8/-1", where -1 is
                                // View.NO_ID. The walk stops at the first parent that is not a
                                // View.
                                for (ViewParent parent = assetView.getParent(); parent instanceof View; parent = parent.getParent()) {
                                    path.add(Integer.valueOf(((View) parent).getId()));
                                }
                                json.put("view_path", TextUtils.join("/", path));
                            }
                            if (scaleType != null) {
                                // The scale type is stored as its enum ordinal, so the number
                                // follows ImageView.ScaleType's declaration order.
                                json.put("mediaview_scale_type", scaleType.ordinal());
                            }
                        }
                        if (assetView instanceof TextView) {
                            TextView textView = (TextView) assetView;
                            // TextView assets add their current color as an int, their text size
                            // in pixels and the text itself.
                            json.put("text_color", textView.getCurrentTextColor());
                            json.put("font_size", textView.getTextSize());
                            json.put("text", textView.getText());
                        }
                        // An asset counts as clickable only if its key is also in clickableAssets and the
                        // view itself is clickable.
                        json.put("is_clickable", clickableAssets != null && clickableAssets.containsKey(entry.getKey()) && assetView.isClickable());
                        if (((Boolean) qo2.e.c.a(iw2.n9)).booleanValue()) {
                            json.put("alpha", assetView.getAlpha());
                        }
                        // Each asset is stored under its map key. A JSONException for one asset
                        // loses only that asset's object, and the loop moves on.
                        signals.put((String) entry.getKey(), json);
                    } catch (JSONException e) {
                        sr3.i("Unable to get asset views information");
                    }
                }
            }
        }
        return signals;
    }

    public static void skipVuiFlags(bz3 reader) {
        // reader.f is called with 3 and then 8. Both flags are then read with g() before either
        // optional call, so the optional fields follow both flags in this order.
        reader.f(3);
        reader.f(8);
        boolean firstFlag = reader.g();
        boolean secondFlag = reader.g();
        // firstFlag adds a call f(5), and secondFlag adds a call f(6). With both false, nothing
        // more is read.
        if (firstFlag) {
            reader.f(5);
        }
        if (secondFlag) {
            reader.f(6);
        }
    }

    public static void skipPictureParams(bz3 reader) {
        // The two-bit mode picks the layout. 0 means one fixed f(6) and nothing else; 1 and 2 read
        // a count first; 3 reads the count and then nothing more.
        int mode = reader.h(2);
        if (mode == 0) {
            reader.f(6);
            return;
        }
        // A -1 from readEscapedValue makes count 0, so the loops below do nothing for that case.
        int count = readEscapedValue(reader, 5, 8, 16) + 1;
        // Mode 1 entries have a fixed width of 7, so all count entries are handled by one f(count
        // × 7); a count of 4 gives f(28).
        if (mode == 1) {
            reader.f(count * 7);
            return;
        }
        if (mode == 2) {
            // wide picks the field widths and the scale: 7 and 8 bits with scale 1, or 5 and 6
            // bits with scale 5, so a six-bit value of 18 becomes 90.
            boolean wide = reader.g();
            int firstBits = wide ? 7 : 5;
            int secondBits = wide ? 8 : 6;
            int scale = wide ? 1 : 5;
            for (int i4 = 0; i4 < count; i4++) {
                int angle = 0;
                // A set flag means one fixed f(7) while angle stays 0, so no trailing flag is read
                // for that entry.
                if (reader.g()) {
                    reader.f(7);
                } else {
                    // Because of the &&, h(firstBits) is read only when h(2) returns 3, and then
                    // e() is called once if the scaled value is non-zero.
                    if (reader.h(2) == 3 && reader.h(firstBits) * scale != 0) {
                        reader.e();
                    }
                    angle = reader.h(secondBits) * scale;
                    // Angles other than 0 and 180 add one more e() call before the final e() that
                    // every entry in this branch makes.
                    if (angle != 0 && angle != 180) {
                        reader.e();
                    }
                    reader.e();
                }
                // With an angle that is neither 0 nor 180, a true flag advances i4 an extra step,
                // so the next entry is not read. With count 3 and a true flag on the first entry,
                // only entries 0 and 2 are read.
                if (angle != 0 && angle != 180 && reader.g()) {
                    i4++;
                }
            }
        }
    }

    /**
     * Reads up to three fields with the widths firstWidth, secondWidth and thirdWidth. A field holding its
     * all-ones maximum chains to the next field, and the result is the running sum. With widths 5,
     * 8 and 16: a first field of 10 gives 10; 31 then 40 gives 71; 31 then 255 then 7 gives 293.
     * The method returns -1 when the reader.b() check before any field fails.
     */
    public static int readEscapedValue(bz3 reader, int firstWidth, int secondWidth, int thirdWidth) {
        // Widths above 31 would overflow 1 << width in an int, so Preconditions.checkArgument
        // throws IllegalArgumentException for them.
        Preconditions.checkArgument(Math.max(Math.max(firstWidth, secondWidth), thirdWidth) <= 31);
        int firstMax = (1 << firstWidth) - 1;
        int secondMax = (1 << secondWidth) - 1;
        // The sum is discarded. Math.addExact throws ArithmeticException if firstMax + secondMax +
        // (1 << thirdWidth) leaves the int range, as with widths 31, 31 and 31, so that case fails
        // before any field is read.
        Math.addExact(Math.addExact(firstMax, secondMax), 1 << thirdWidth);
        if (reader.b() < firstWidth) {
            return -1;
        }
        int value = reader.h(firstWidth);
        if (value != firstMax) {
            return value;
        }
        if (reader.b() < secondWidth) {
            return -1;
        }
        int second = reader.h(secondWidth);
        int sum = value + second;
        if (second != secondMax) {
            return sum;
        }
        if (reader.b() < thirdWidth) {
            return -1;
        }
        return reader.h(thirdWidth) + sum;
    }

    public static int getLayoutTypeCode(int size) {
        // The ViewGroup.LayoutParams constants are compared by value. -2 is WRAP_CONTENT and gives
        // 4, -1 is MATCH_PARENT and gives 3, and any other size, such as 120, gives 2. Callers
        // subtract 1 before storing.
        if (size != -2) {
            return size != -1 ? 2 : 3;
        }
        return 4;
    }

    public static JSONObject getLockScreenSignals(Context context, View view) {
        JSONObject signals = new JSONObject();
        // A null view gives an empty object.
        if (view != null) {
            try {
                // can_show_on_lock_screen is whatever dj5.K(view) returns.
                signals.put("can_show_on_lock_screen", dj5.K(view));
                boolean keyguardLocked = false;
                // Without a context, or when the "keyguard" service is not a KeyguardManager,
                // is_keyguard_locked stays false.
                if (context != null) {
                    Object systemService = context.getSystemService("keyguard");
                    KeyguardManager keyguardManager = systemService instanceof KeyguardManager ? (KeyguardManager) systemService : null;
                    if (keyguardManager != null && keyguardManager.isKeyguardLocked()) {
                        keyguardLocked = true;
                    }
                }
                signals.put("is_keyguard_locked", keyguardLocked);
                return signals;
            } catch (JSONException e) {
                // A JSON failure is logged, and the object is returned with whatever keys were
                // already put.
                sr3.i("Unable to get lock screen information");
                return signals;
            }
        }
        return signals;
    }

    public static final void ExchangeRateLinks(pm activity, h80 composer, int changed) {
        composer.W(-668690056);
        // Only activity is checked, adding 4 when composer.h returns true and 2 otherwise, ORed
        // into changed. The second argument to composer.N is false only when the 2 bit is set and
        // the 1 bit is clear, and that case leads to composer.Q.
        int dirty = (composer.h(activity) ? 4 : 2) | changed;
        if (composer.N(dirty & 1, (dirty & 3) != 2)) {
            // Seven pairs of a bank name resource and a web address, in display order; adding a
            // bank means adding a pair and growing the array.
            Pair[] banks = new Pair[7];
            banks[0] = new Pair(Integer.valueOf(R.string.bank_boc), "https://www.bankofchina.com/sourcedb/whpj/index.html");
            banks[1] = new Pair(Integer.valueOf(R.string.bank_icbc), "https://www.icbc.com.cn/column/1438058341489590354.html");
            banks[2] = new Pair(Integer.valueOf(R.string.bank_abc), "https://ewealth.abchina.com/foreignexchange/listprice/");
            banks[3] = new Pair(Integer.valueOf(R.string.bank_ccb), "https://e.ccb.com/cn/forex/exchange-quotations.html?tab=0");
            banks[4] = new Pair(Integer.valueOf(R.string.bank_bocom),
                    "https://www.bankcomm.com/BankCommSite/zonghang/cn/newWhpj/foreignExchangeSearch_Cn.html");
            banks[5] = new Pair(Integer.valueOf(R.string.bank_cmb), "https://fx.cmbchina.com/fvb");
            banks[6] = new Pair(Integer.valueOf(R.string.bank_psbc), "https://www.psbc.com/cn/common/bjfw/whpjcx/");
            List links = listOfArray(banks);
            i21 padding = new i21(16.0f, 16.0f, 16.0f, 16.0f);
            tc spacing = new tc(12.0f, new pc((byte) 0));
            // The BankListOrMeasurePolicy content is rebuilt only when links or activity reports a
            // change, or when composer.K() returns un.a; otherwise the stored one is reused.
            boolean inputsChanged = composer.f(links) | composer.h(activity);
            Object content = composer.K();
            if (inputsChanged || content == un.a) {
                content = new BankListOrMeasurePolicy(links, activity, (byte) 18);
                composer.f0(content);
            }
            // The list gets 16 of padding on each side and 12 between items.
            cw1.d(24960, 491, null, spacing, null, null, (Function1) content, composer, null, null, padding, false);
        } else {
            composer.Q();
        }
        k91 scope = composer.r();
        if (scope != null) {
            // scope.d receives a LinksOrDateLabelRestart built from activity and changed, the same
            // inputs this call received.
            scope.d = new LinksOrDateLabelRestart(activity, changed, (byte) 17);
        }
    }

    public static final void ExchangeRateList(RatesViewModel viewModel, boolean showAll, Function1 onSelect, h80 composer, int changed) {
        // allSectionTitle heads the all section, and with a non-blank query it heads the single
        // section.
        Integer allSectionTitle = R.string.section_all;
        composer.W(51366835);
        // Each argument adds a two-bit field: 4 or 2 for viewModel, 32 or 16 for showAll, and 256
        // or 128 for onSelect, taking the higher value when the check reports a change.
        int dirty = changed | (composer.h(viewModel) ? 4 : 2) | (composer.g(showAll) ? 32 : 16) | (composer.h(onSelect) ? 256 : 128);
        // (dirty & 0x93) equals 146 only when bit 0 is clear and the 2, 16 and 128 bits are all
        // set, and only that case makes the second argument to composer.N false.
        if (composer.N(dirty & 1, (dirty & 0x93) != 146)) {
            Object querySaver = composer.K();
            x75 empty = un.a;
            if (querySaver == empty) {
                querySaver = new InitialState((byte) 1);
                composer.f0(querySaver);
            }
            // query comes from fo2.s with an InitialState factory made once. Its string value
            // drives the filter, the section choice and the search field below.
            pv0 query = (pv0) fo2.s(new Object[0], (Function0) querySaver, composer);
            Iterable rates = (List) viewModel.rows.getValue();
            ArrayList filtered = new ArrayList<>();
            for (Object item : rates) {
                RateRow rate = (RateRow) item;
                String code = rate.code;
                // A rate stays in the list when its code differs from viewModel.baseCode(), when showAll is
                // set or the code is not in viewModel.unratedCodes(), and when the query is blank
                // or contains, ignoring case, the code, the converted amount or the name.
                if (!cg0.p(code, viewModel.baseCode()) && (showAll || !viewModel.unratedCodes().contains(code)) && (StringsKt.isBlank((String) query.getValue())
                        || StringsKt.contains(code, (String) query.getValue(), true) || StringsKt.contains(rate.amountText(viewModel.amount()), (String) query.getValue(), true)
                        || StringsKt.contains(rate.name, (String) query.getValue(), true))) {
                    // For example, with query "eur", a row coded "EUR" stays unless it is the base
                    // code, or unless showAll is false and the code is in unratedCodes().
                    filtered.add(item);
                }
            }
            List sections;
            // When the query is not blank, one section holds every match. Otherwise the list
            // is split into favorites, recent and all.
            if (!StringsKt.isBlank((String) query.getValue())) {
                sections = listOf(new Pair(allSectionTitle, filtered));
            } else {
                ArrayList favorites = new ArrayList<>();
                int size = filtered.size();
                for (int index = 0; index < size; index++) {
                    Object item = filtered.get(index);
                    // Favorites keep the order of the filtered list, not the order of
                    // viewModel.favoriteCodes().
                    if (viewModel.favoriteCodes().contains(((RateRow) item).code)) {
                        favorites.add(item);
                    }
                }
                Pair favoritesSection = new Pair(Integer.valueOf(R.string.section_favorites), favorites);
                Iterable recentCodes = (List) viewModel.recent.getValue();
                ArrayList recent = new ArrayList<>();
                // Recent follows the order of viewModel.recent. Codes removed by the filter are
                // left out, and only the first matching rate is taken for each code.
                for (String code : (Iterable<String>) recentCodes) {
                    RateRow match = null;
                    int count = filtered.size();
                    for (int index = 0; index < count; index++) {
                        Object candidate = filtered.get(index);
                        if (cg0.p(((RateRow) candidate).code, code)) {
                            match = (RateRow) candidate;
                            break;
                        }
                    }
                    if (match != null) {
                        recent.add(match);
                    }
                }
                // The three sections always appear in this order, even when favorites or recent
                // are empty.
                sections = listOfArray(new Pair[]{favoritesSection, new Pair(Integer.valueOf(R.string.section_recent), recent), new Pair(allSectionTitle, filtered)});
            }
            ct0 modifier = ct0.a;
            ft0 paddedModifier = uk3.x(modifier, 16.0f, 0.0f, 2);
            // The column is assembled by hand between composer.Y() and the composer.p(true) at the
            // end. The pl.a measure policy, the current locals, the composite key and the
            // materialized modifier each go to updateIfChanged with their fs4 setter.
            rl columnPolicy = pl.a(ra3.l, o90.v, composer, 0);
            int compositeKey = Long.hashCode(composer.T);
            e41 locals = composer.l();
            ft0 materialized = sa4.r(composer, paddedModifier);
            on.c.getClass();
            composer.Y();
            // When composer.S is true, composer.k receives ui0.a0; otherwise composer.i0() is
            // called. The setters below run in both cases.
            if (composer.S) {
                composer.k(ui0.a0);
            } else {
                composer.i0();
            }
            updateIfChanged(fs4.p, composer, columnPolicy);
            updateIfChanged(fs4.o, composer, locals);
            updateIfChanged(fs4.q, composer, Integer.valueOf(compositeKey));
            updateDefault(composer);
            updateIfChanged(fs4.n, composer, materialized);
            String queryText = (String) query.getValue();
            i30 fillWidth = hk1.a;
            boolean queryChanged = composer.f(query);
            Object onQueryChange = composer.K();
            // The SetQuery callback is rebuilt when query reports a change or nothing is stored
            // yet, so it always refers to the current query holder.
            if (queryChanged || onQueryChange == empty) {
                onQueryChange = new SetQuery(query, (byte) 2);
                composer.f0(onQueryChange);
            }
            // The search field shows queryText with fillWidth, af0.A and af0.B, and edits go
            // through onQueryChange into query, whose value the filter above reads on a later
            // pass.
            cg0.j(queryText, (Function1) onQueryChange, fillWidth, false, null, af0.A, af0.B, null, false, null, null, null, false, 0, 0, null,
                    null, composer, 102236544, 0, 8388280);
            // With no rates at all, the message for the stored error is shown, or the no-data text
            // when there is none, together with a retry action built from viewModel.
            if (((List) viewModel.rows.getValue()).isEmpty()) {
                composer.V(-920571613);
                // error is read only on this empty path, and a null error shows the no-data text.
                RatesError error = (RatesError) viewModel.error.getValue();
                gt1.b(sa4.E(error != null ? getErrorMessageId(error) : R.string.no_data, composer), uk3.w(modifier, 16.0f), 0L, 0L, null, 0L, 0L, 0,
                        false, 0, 0, null, composer, 48, 262140);
                boolean ratesChanged = composer.h(viewModel);
                Object onRetry = composer.K();
                // RetryLoad is rebuilt only when viewModel reports a change or nothing is stored
                // yet.
                if (ratesChanged || onRetry == empty) {
                    onRetry = new RetryLoad(viewModel, (byte) 1);
                    composer.f0(onRetry);
                }
                eo2.e((Function0) onRetry, null, false, null, null, null, af0.C, composer, 805306368);
            } else {
                composer.V(-920365959);
            }
            composer.p(false);
            // (dirty & 0x380) == 256 means the onSelect callback changed, so the section content has
            // to capture the new one.
            boolean sectionsChanged = composer.h(sections) | (dirty & 0x380) == 256 | composer.h(viewModel);
            Object content = composer.K();
            if (sectionsChanged || content == empty) {
                content = new RateListContent(sections, onSelect, viewModel, (byte) 9);
                composer.f0(content);
            }
            // cw1.d receives RateListContent as its content, so the sections reach the list only
            // through that object.
            cw1.d(0, 511, null, null, null, null, (Function1) content, composer, null, null, null, false);
            composer.p(true);
        } else {
            composer.Q();
        }
        k91 scope = composer.r();
        if (scope != null) {
            // RateListRestart carries all three arguments plus changed.
            scope.d = new RateListRestart(viewModel, showAll, onSelect, changed);
        }
    }

    public static final void RateChart(List points, int selected, Function1 onPointSelected, h80 composer, int changed) {
        composer.W(-1937355874);
        // points adds 4 or 2, and selected adds 32 or 16. onPointSelected adds nothing, so its
        // part of the 0x93 test, the 128 bit, comes only from changed.
        int dirty = changed | (composer.h(points) ? 4 : 2) | (composer.d(selected) ? 32 : 16);
        k91 scope;
        if (composer.N(dirty & 1, (dirty & 0x93) != 146)) {
            // An empty list draws nothing. A RateChartRestart with byte 0 is stored, and the
            // function returns before any min, max or day math that would need a first element.
            if (points.isEmpty()) {
                scope = composer.r();
                if (scope != null) {
                    scope.d = new RateChartRestart(points, selected, onPointSelected, changed, (byte) 0);
                }
                return;
            }
            long lineColor = ((gl) composer.j(il.a)).a;
            // values mirrors points one for one, with each DayRate.value converted to a double.
            ArrayList values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(points, 10));
            Iterator it = points.iterator();
            while (it.hasNext()) {
                values.add(Double.valueOf(((DayRate) it.next()).value.doubleValue()));
            }
            Iterator minIterator = values.iterator();
            if (!minIterator.hasNext()) {
                pc.p();
                return;
            }
            // Min and max are found by two separate passes. For 7.10, 7.25 and 7.20 the min is
            // 7.10, the max is 7.25 and the range is 0.15.
            double minValue = ((Number) minIterator.next()).doubleValue();
            while (minIterator.hasNext()) {
                minValue = Math.min(minValue, ((Number) minIterator.next()).doubleValue());
            }
            Iterator maxIterator = values.iterator();
            if (!maxIterator.hasNext()) {
                pc.p();
                return;
            }
            double maxValue = ((Number) maxIterator.next()).doubleValue();
            while (maxIterator.hasNext()) {
                maxValue = Math.max(maxValue, ((Number) maxIterator.next()).doubleValue());
            }
            double range = maxValue - minValue;
            Double positiveRange = range;
            // range > 0.0 is false both for zero and for NaN, so both cases take the flat-series
            // path.
            if (!(range > 0.0)) {
                positiveRange = null;
            }
            double valueSpan;
            if (positiveRange != null) {
                valueSpan = positiveRange;
            } else {
                // flat series: use a small span around the value
                valueSpan = Math.abs(minValue) * 0.01;
                if (valueSpan < 1e-06) {
                    valueSpan = 1e-06;
                }
            }
            // Days come from the first and last points, so points are expected in day order. A
            // single point, or a first and last point on the same day, gives a span of 0, which is
            // raised to 1 so later divisions by daySpan stay finite.
            long startDay = ((DayRate) CollectionsKt.first(points)).day.toEpochDay();
            long daySpan = ((DayRate) CollectionsKt.last(points)).day.toEpochDay() - startDay;
            if (daySpan < 1L) {
                daySpan = 1L;
            }
            ft0 sizedModifier = hk1.b(xf.H().c(hk1.a), 200.0f);
            boolean pointsChanged = composer.h(points);
            Object semantics = composer.K();
            x75 empty = un.a;
            if (pointsChanged || semantics == empty) {
                // ChartDescription is rebuilt only when points reports a change, and it is
                // attached through gh1.a over the 200-high modifier.
                semantics = new ChartDescription(points, (byte) 2);
                composer.f0(semantics);
            }
            ft0 withSemantics = gh1.a(sizedModifier, false, (Function1) semantics);
            boolean tapInputsChanged = composer.e(startDay) | composer.e(daySpan) | composer.h(points);
            Object tapHandler = composer.K();
            if (tapInputsChanged || tapHandler == empty) {
                // Tap and drag handlers are both ChartTouchHandler objects, told apart by byte 0
                // and byte 1. Each is rebuilt when startDay, daySpan or points reports a change;
                // onPointSelected is not part of that check.
                tapHandler = new ChartTouchHandler(onPointSelected, startDay, daySpan, points, (byte) 0);
                composer.f0(tapHandler);
            }
            ft0 withTap = jo1.a(withSemantics, points, (PointerInputEventHandler) tapHandler);
            boolean dragInputsChanged = composer.e(startDay) | composer.e(daySpan) | composer.h(points);
            Object dragHandler = composer.K();
            if (dragInputsChanged || dragHandler == empty) {
                ChartTouchHandler handler = new ChartTouchHandler(onPointSelected, startDay, daySpan, points, (byte) 1);
                composer.f0(handler);
                dragHandler = handler;
            }
            ft0 withDrag = jo1.a(withTap, points, (PointerInputEventHandler) dragHandler);
            boolean drawInputsChanged = composer.h(points) | composer.e(startDay) | composer.e(daySpan) | composer.h(values);
            // minChanged is false only when composer.C() gives a Double equal to minValue;
            // otherwise minValue goes to g0 and minChanged is true. valueSpan below follows the
            // same pattern.
            Object lastMin = composer.C();
            boolean minChanged;
            if (lastMin instanceof Double && minValue == ((Number) lastMin).doubleValue()) {
                minChanged = false;
            } else {
                composer.g0(minValue);
                minChanged = true;
            }
            boolean anyChanged = minChanged | drawInputsChanged;
            Object lastSpan = composer.C();
            boolean spanChanged;
            if (lastSpan instanceof Double && valueSpan == ((Number) lastSpan).doubleValue()) {
                spanChanged = false;
            } else {
                composer.g0(valueSpan);
                spanChanged = true;
            }
            // (dirty & 0x70) == 32 means selected changed, which also requires a new drawer.
            boolean redraw = anyChanged | spanChanged | composer.e(lineColor) | (dirty & 0x70) == 32;
            Object onDraw = composer.K();
            if (redraw || onDraw == empty) {
                // RateChartDrawing receives every input that the check above covers plus the raw
                // values list, so a change in any of them produces a new drawer.
                RateChartDrawing drawer = new RateChartDrawing(points, lineColor, selected, startDay, daySpan, values, minValue, valueSpan);
                composer.f0(drawer);
                onDraw = drawer;
            }
            ye3.a(0, (Function1) onDraw, composer, withDrag);
        } else {
            composer.Q();
        }
        scope = composer.r();
        if (scope == null) {
            return;
        }
        // The normal path stores a RateChartRestart with byte 1, while the empty path stores one
        // with byte 0.
        scope.d = new RateChartRestart(points, selected, onPointSelected, changed, (byte) 1);
    }

    public static int lastIndex(List list) {
        // An empty list gives -1.
        return list.size() - 1;
    }

    public static final int findClosestIndex(long startDay, long daySpan, List points, float offset, float width) {
        // The touch position becomes a target day: offset / width is clamped to 0..1 and scaled
        // across daySpan from startDay. With startDay 19000, daySpan 30, offset 150 and width 300,
        // the target is 19015.
        float targetDay = RangesKt.coerceIn(offset / width, 0.0f, 1.0f) * daySpan + startDay;
        IntIterator it = new IntRange(0, points.size() - 1).iterator();
        if (it.hasNext()) {
            int closest = it.nextInt();
            // A single point is returned at once, without any distance work.
            if (!it.hasNext()) {
                return closest;
            }
            // Distances are floats, and epoch-day values of this size are exact in a float. The
            // strict > keeps the earlier index on a tie, so days 19014 and 19016 against a target
            // of 19015 pick the first.
            float bestDistance = Math.abs(((DayRate) points.get(closest)).day.toEpochDay() - targetDay);
            do {
                int candidate = it.nextInt();
                float distance = Math.abs(((DayRate) points.get(candidate)).day.toEpochDay() - targetDay);
                if (Float.compare(bestDistance, distance) > 0) {
                    closest = candidate;
                    bestDistance = distance;
                }
            } while (it.hasNext());
            return closest;
        }
        // An empty list calls pc.p() and then returns 0.
        pc.p();
        return 0;
    }

    public static final void RateDateLabel(DayRate point, h80 composer, int changed) {
        composer.W(-2024426988);
        // Only point is checked, adding 4 or 2; a null point still takes part in the check.
        int dirty = changed | (composer.h(point) ? 4 : 2);
        if (composer.N(dirty & 1, (dirty & 3) != 2)) {
            String text;
            if (point == null) {
                composer.V(145851517);
                // With no point, the label is just the no-data text, without the source suffix.
                text = sa4.E(R.string.no_data, composer);
            } else {
                composer.V(145853082);
                String prefix;
                // When point.fromCache is set, the label is prefixed with a resource string and " · ". The
                // date prints in ISO-8601 form, followed by a fixed source suffix.
                if (point.fromCache) {
                    composer.V(145853696);
                    prefix = sa4.E(R.string.cached, composer) + " \u00b7 ";
                    composer.p(false);
                } else {
                    composer.V(226545578);
                    composer.p(false);
                    prefix = "";
                }
                LocalDate date = point.day;
                // StringBuilder.append prints a null day as "null" rather than failing, so only
                // point itself has to be non-null on this path.
                text = new StringBuilder(prefix).append(date).append(" \u00b7 Frankfurter").toString();
            }
            composer.p(false);
            xt1 caption = ((ow1) composer.j(qw1.a)).o;
            // The text uses typography style o and the s color of the gl read through il.a.
            gt1.b(text, null, ((gl) composer.j(il.a)).s, 0L, null, 0L, 0L, 0, false, 0, 0, caption, composer, 0, 131066);
        } else {
            composer.Q();
        }
        k91 scope = composer.r();
        if (scope != null) {
            scope.d = new LinksOrDateLabelRestart(point, changed, (byte) 15);
        }
    }

    public static final void TextFieldCore(CharSequence text, Function2 innerTextField, vr1 labelPosition, Function3 label, Function2 leadingIcon,
            Function2 supportingText, boolean singleLine, boolean enabled, boolean isError, su0 interactionSource, g21 contentPadding,
            gr1 colors, um container, h80 composer, int changed, int changed1) {
        composer.W(546805032);
        int dirty;
        // Each slot is filled only when the caller left it empty in changed, using 3 bits per
        // argument. The higher bit means the check reported a change, the lower bit that it did
        // not. Slot 0 tests the constant 1, and four slots test null, because those arguments are
        // fixed here.
        if ((changed & 6) == 0) {
            dirty = (composer.d(1) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.h(text) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.h(innerTextField) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.f(labelPosition) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.h(label) ? 16384 : 8192;
        }
        if ((changed & 0x30000) == 0) {
            dirty |= composer.h(null) ? 131072 : 65536;
        }
        if ((changed & 0x180000) == 0) {
            dirty |= composer.h(leadingIcon) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            dirty |= composer.h(null) ? 8388608 : 4194304;
        }
        if ((changed & 0x6000000) == 0) {
            dirty |= composer.h(null) ? 67108864 : 33554432;
        }
        if ((changed & 0x30000000) == 0) {
            dirty |= composer.h(null) ? 536870912 : 268435456;
        }
        int dirty1;
        // dirty1 continues the same scheme for the remaining eight arguments, starting again at
        // bit 1.
        if ((changed1 & 6) == 0) {
            dirty1 = changed1 | (composer.h(supportingText) ? 4 : 2);
        } else {
            dirty1 = changed1;
        }
        if ((changed1 & 0x30) == 0) {
            dirty1 |= composer.g(singleLine) ? 32 : 16;
        }
        if ((changed1 & 0x180) == 0) {
            dirty1 |= composer.g(enabled) ? 256 : 128;
        }
        if ((changed1 & 0xc00) == 0) {
            dirty1 |= composer.g(isError) ? 2048 : 1024;
        }
        if ((changed1 & 0x6000) == 0) {
            dirty1 |= composer.f(interactionSource) ? 16384 : 8192;
        }
        if ((changed1 & 0x30000) == 0) {
            dirty1 |= composer.f(contentPadding) ? 131072 : 65536;
        }
        if ((changed1 & 0x180000) == 0) {
            dirty1 |= composer.f(colors) ? 1048576 : 524288;
        }
        if ((changed1 & 0xc00000) == 0) {
            dirty1 |= composer.h(container) ? 8388608 : 4194304;
        }
        // 306783378 is 0x12492492 and 4793490 is 0x492492, each being its mask without bit 0. So
        // the body is skipped only when bit 0 is clear and every slot in both masks holds its
        // lower, unchanged bit.
        if (composer.N(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirty1 & 0x492493) != 4793490)) {
            // focused comes from p55.l on interactionSource, with dirty1 bits 13 to 15 shifted
            // down to bits 1 to 3 as that call's flags.
            boolean focused = (Boolean) p55.l(interactionSource, composer, dirty1 >> 12 & 0xe).getValue();
            ne0 unfocusedNotEmpty = ne0.UnfocusedNotEmpty;
            ne0 unfocusedEmpty = ne0.UnfocusedEmpty;
            ne0 focusedState = ne0.Focused;
            // Focus wins over content: a focused field is Focused even when empty, and an
            // unfocused one is UnfocusedEmpty only when text has length 0.
            ne0 inputState = focused ? focusedState : text.length() == 0 ? unfocusedEmpty : unfocusedNotEmpty;
            // Colors follow a fixed priority: disabled first, then error, then focused, then
            // unfocused. The leading icon and supporting text below use the same order with their
            // own color fields.
            long labelColor = !enabled ? colors.z : isError ? colors.A : focused ? colors.x : colors.y;
            ow1 typography = (ow1) composer.j(qw1.a);
            xt1 bodyLarge = typography.j;
            xt1 bodySmall = typography.l;
            long largeColor = bodyLarge.b();
            long unspecified = bl.g;
            // overrideColors is true when exactly one of bodyLarge and bodySmall has the color
            // bl.g. In that case, a style color equal to 16L is replaced by labelColor; when
            // overrideColors is false, both style colors are kept as they are.
            boolean overrideColors = tw1.a(largeColor, unspecified) && !tw1.a(bodySmall.b(), unspecified)
                    || !tw1.a(bodyLarge.b(), unspecified) && tw1.a(bodySmall.b(), unspecified);
            long smallTextColor = bodySmall.b();
            if (overrideColors && smallTextColor == 16L) {
                smallTextColor = labelColor;
            }
            long largeTextColor = bodyLarge.b();
            if (overrideColors && largeTextColor == 16L) {
                largeTextColor = labelColor;
            }
            boolean hasLabel = label != null;
            ov1 transition = zj4.R(inputState, "TextFieldInputState", composer, 48);
            z21 targetState = transition.d;
            tl1 spatialSpec = m43.L(tt0.FastSpatial, composer);
            bw1 floatConverter = eo2.l;

            ne0 currentState = (ne0) transition.c();
            composer.V(-1436405362);
            float labelStart;
            // Label progress is 1 for ordinals 0 and 2; for ordinal 1 it is 0 when a label exists
            // and 1 otherwise. The same table is applied to the current and the target state. Any
            // other ordinal calls vm1.a() and returns without emitting the field or storing a
            // restart.
            switch (currentState.ordinal()) {
                case 0:
                    labelStart = 1.0f;
                    break;
                case 1:
                    labelStart = hasLabel ? 0.0f : 1.0f;
                    break;
                case 2:
                    labelStart = 1.0f;
                    break;
                default:
                    vm1.a();
                    return;
            }
            composer.p(false);
            ne0 target = (ne0) targetState.getValue();
            composer.V(-1436405362);
            float labelEnd;
            switch (target.ordinal()) {
                case 0:
                    labelEnd = 1.0f;
                    break;
                case 1:
                    labelEnd = hasLabel ? 0.0f : 1.0f;
                    break;
                case 2:
                    labelEnd = 1.0f;
                    break;
                default:
                    vm1.a();
                    return;
            }
            composer.p(false);
            transition.f();
            composer.V(-709912974);
            composer.p(false);
            // labelProgress animates between the two values with the FastSpatial spec, and the
            // label content, the progress provider and the measure policy all read it.
            mv1 labelProgress = zj4.q(transition, Float.valueOf(labelStart), Float.valueOf(labelEnd), spatialSpec, floatConverter, composer);

            tt0 fastEffects = tt0.FastEffects;
            tl1 fastSpec = m43.L(fastEffects, composer);
            tl1 slowSpec = m43.L(tt0.SlowEffects, composer);
            ne0 placeholderCurrent = (ne0) transition.c();
            composer.V(-1093194547);
            float placeholderStart;
            // Placeholder opacity differs from label progress only for ordinal 2, which gives 0
            // instead of 1.
            switch (placeholderCurrent.ordinal()) {
                case 0:
                    placeholderStart = 1.0f;
                    break;
                case 1:
                    placeholderStart = hasLabel ? 0.0f : 1.0f;
                    break;
                case 2:
                    placeholderStart = 0.0f;
                    break;
                default:
                    vm1.a();
                    return;
            }
            composer.p(false);
            ne0 placeholderTarget = (ne0) targetState.getValue();
            composer.V(-1093194547);
            float placeholderEnd;
            switch (placeholderTarget.ordinal()) {
                case 0:
                    placeholderEnd = 1.0f;
                    break;
                case 1:
                    placeholderEnd = hasLabel ? 0.0f : 1.0f;
                    break;
                case 2:
                    placeholderEnd = 0.0f;
                    break;
                default:
                    vm1.a();
                    return;
            }
            composer.p(false);
            lv1 segment = transition.f();
            composer.V(-984009111);
            tl1 placeholderSpec = segment.a(focusedState, unfocusedEmpty)
                    || !segment.a(unfocusedEmpty, focusedState) && !segment.a(unfocusedNotEmpty, unfocusedEmpty) ? fastSpec : slowSpec;
            composer.p(false);
            mv1 placeholderOpacity = zj4.q(transition, Float.valueOf(placeholderStart), Float.valueOf(placeholderEnd), placeholderSpec,
                    floatConverter, composer);

            ne0 prefixCurrent = (ne0) transition.c();
            composer.V(-1258455321);
            float prefixStart;
            // Prefix opacity uses the same values as label progress but animates with fastSpec
            // instead of the spatial spec.
            switch (prefixCurrent.ordinal()) {
                case 0:
                    prefixStart = 1.0f;
                    break;
                case 1:
                    prefixStart = hasLabel ? 0.0f : 1.0f;
                    break;
                case 2:
                    prefixStart = 1.0f;
                    break;
                default:
                    vm1.a();
                    return;
            }
            composer.p(false);
            ne0 prefixTarget = (ne0) targetState.getValue();
            composer.V(-1258455321);
            float prefixEnd;
            switch (prefixTarget.ordinal()) {
                case 0:
                    prefixEnd = 1.0f;
                    break;
                case 1:
                    prefixEnd = hasLabel ? 0.0f : 1.0f;
                    break;
                case 2:
                    prefixEnd = 1.0f;
                    break;
                default:
                    vm1.a();
                    return;
            }
            composer.p(false);
            transition.f();
            composer.V(2126293195);
            composer.p(false);
            mv1 prefixOpacity = zj4.q(transition, Float.valueOf(prefixStart), Float.valueOf(prefixEnd), fastSpec, floatConverter, composer);

            tl1 colorSpec = m43.L(fastEffects, composer);
            ne0 colorTarget = (ne0) targetState.getValue();
            composer.V(-12973394);
            int[] stateMap = rr1.$SwitchMap$unnamed$vs1;
            long converterColor;
            // stateMap translates the ne0 ordinal first. Entry 1 selects the small text color and
            // every other entry the large one, for the target here and for the current state
            // below.
            switch (stateMap[colorTarget.ordinal()]) {
                case 1:
                    converterColor = smallTextColor;
                    break;
                default:
                    converterColor = largeTextColor;
                    break;
            }
            composer.p(false);
            jl colorSpace = bl.e(converterColor);
            boolean colorSpaceChanged = composer.f(colorSpace);
            Object cachedConverter = composer.K();
            x75 empty = un.a;
            // The color converter depends only on the color space, so it is rebuilt only when bl.e
            // reports a different space or nothing is stored yet.
            if (colorSpaceChanged || cachedConverter == empty) {
                bw1 converter = new bw1(oa.l, new ja(colorSpace, (byte) 1));
                composer.f0(converter);
                cachedConverter = converter;
            }
            bw1 colorConverter = (bw1) cachedConverter;
            ne0 colorCurrent = (ne0) transition.c();
            composer.V(-12973394);
            long startColor;
            switch (stateMap[colorCurrent.ordinal()]) {
                case 1:
                    startColor = smallTextColor;
                    break;
                default:
                    startColor = largeTextColor;
                    break;
            }
            composer.p(false);
            bl startTextColor = new bl(startColor);
            ne0 colorEndState = (ne0) targetState.getValue();
            composer.V(-12973394);
            long endColor;
            switch (stateMap[colorEndState.ordinal()]) {
                case 1:
                    endColor = smallTextColor;
                    break;
                default:
                    endColor = largeTextColor;
                    break;
            }
            composer.p(false);
            bl endTextColor = new bl(endColor);
            transition.f();
            composer.V(1954111929);
            composer.p(false);
            mv1 labelTextColor = zj4.q(transition, startTextColor, endTextColor, colorSpec, colorConverter, composer);

            targetState.getValue();
            composer.V(-464752477);
            composer.p(false);
            jl labelColorSpace = bl.e(labelColor);
            boolean labelSpaceChanged = composer.f(labelColorSpace);
            Object cachedLabelConverter = composer.K();
            if (labelSpaceChanged || cachedLabelConverter == empty) {
                bw1 converter = new bw1(oa.l, new ja(labelColorSpace, (byte) 1));
                composer.f0(converter);
                cachedLabelConverter = converter;
            }
            bw1 labelConverter = (bw1) cachedLabelConverter;
            transition.c();
            composer.V(-464752477);
            composer.p(false);
            // labelStartColor and labelEndColor both come from labelColor, so within one pass this
            // animation is given equal endpoints.
            bl labelStartColor = new bl(labelColor);
            targetState.getValue();
            composer.V(-464752477);
            composer.p(false);
            bl labelEndColor = new bl(labelColor);
            transition.f();
            composer.V(1190923886);
            composer.p(false);
            mv1 labelColorAnimation = zj4.q(transition, labelStartColor, labelEndColor, colorSpec, labelConverter, composer);

            // The qr1 label scope is created only when composer.K() returns un.a and is never
            // replaced afterwards.
            Object cachedLabelScope = composer.K();
            if (cachedLabelScope == empty) {
                cachedLabelScope = new qr1();
                composer.f0(cachedLabelScope);
            }
            qr1 labelScope = (qr1) cachedLabelScope;
            um labelContent;
            if (label == null) {
                composer.V(-1891724857);
                composer.p(false);
                labelContent = null;
            } else {
                composer.V(-1891724856);
                labelContent = m43.J(-1076580032, new or1(bodyLarge, bodySmall, labelProgress, labelColorAnimation, overrideColors,
                        labelTextColor, label, labelScope), composer);
                composer.p(false);
            }
            // The placeholder and prefix holders are created only when nothing is stored, each an
            // fw over a bh1 that wraps its opacity animation. Later passes do not rebuild them.
            Object cachedPlaceholder = composer.K();
            if (cachedPlaceholder == empty) {
                o90 policySource = o90.Q;
                bh1 placeholderBlock = new bh1(placeholderOpacity, (byte) 2);
                fw derived = new fw(placeholderBlock, policySource);
                composer.f0(derived);
                cachedPlaceholder = derived;
            }
            composer.V(-1890217110);
            composer.p(false);
            Object cachedPrefix = composer.K();
            if (cachedPrefix == empty) {
                o90 policySource = o90.Q;
                bh1 prefixBlock = new bh1(prefixOpacity, (byte) 3);
                fw derived = new fw(prefixBlock, policySource);
                composer.f0(derived);
                cachedPrefix = derived;
            }
            composer.V(-1889500886);
            composer.p(false);
            composer.V(-1888924534);
            composer.p(false);
            long leadingColor = !enabled ? colors.r : isError ? colors.s : focused ? colors.p : colors.q;
            um leadingContent;
            if (leadingIcon == null) {
                composer.V(-1888749663);
                composer.p(false);
                leadingContent = null;
            } else {
                composer.V(-1888749662);
                leadingContent = m43.J(-1736293487, new pr1(leadingColor, leadingIcon), composer);
                composer.p(false);
            }
            composer.V(-1888469888);
            composer.p(false);
            long supportingColor = !enabled ? colors.H : isError ? colors.I : focused ? colors.F : colors.G;
            um supportingContent;
            if (supportingText == null) {
                composer.V(-1888176380);
                composer.p(false);
                supportingContent = null;
            } else {
                composer.V(-1888176379);
                supportingContent = m43.J(837168720, new vh(supportingColor, bodySmall, supportingText, (byte) 1), composer);
                composer.p(false);
            }
            composer.V(-1886778186);
            Object cachedSize = composer.K();
            if (cachedSize == empty) {
                // labelSize starts as an fk1 of 0, and the same holder is shared by the decorated
                // container and the measure policy.
                cachedSize = af0.o(new fk1(0L));
                composer.f0(cachedSize);
            }
            pv0 labelSize = (pv0) cachedSize;
            um decoratedContainer = m43.J(528115858, new nr1(labelSize, labelPosition, contentPadding, container), composer);
            sk0 progressGetter = new sk0(labelProgress, dm1.class, "value", "getValue()Ljava/lang/Object;", 0, (byte) 3);
            sr1 progressProvider = new sr1(progressGetter);
            // (dirty & 0x1c00) == 2048 means labelPosition reported a change, so the measure
            // policy is rebuilt with the new position; a changed labelProgress also rebuilds it.
            boolean measureChanged = (dirty & 0x1c00) == 2048 | composer.f(labelProgress);
            Object measurePolicy = composer.K();
            if (measureChanged || measurePolicy == empty) {
                measurePolicy = new BankListOrMeasurePolicy(labelPosition, labelProgress, labelSize);
                composer.f0(measurePolicy);
            }
            // The flag arguments move slots into the callee's layout. dirty >> 3 & 0x70 moves
            // innerTextField's 128 and 256 bits down to 16 and 32. dirty1 << 21 & 0xe000000 puts
            // singleLine's bits at 25 to 27. dirty << 18 & 0x70000000 puts labelPosition's bits at
            // 28 to 30. 0xe000 & dirty1 >> 3 puts contentPadding's bits at 13 to 15.
            cg0.k(innerTextField, null, labelContent, leadingContent, null, null, null, singleLine, labelPosition, progressProvider,
                    (Function1) measurePolicy, decoratedContainer, supportingContent, contentPadding, composer,
                    dirty >> 3 & 0x70 | 6 | dirty1 << 21 & 0xe000000 | dirty << 18 & 0x70000000, 0xe000 & dirty1 >> 3 | 0x180);
            composer.p(false);
        } else {
            composer.Q();
        }
        k91 scope = composer.r();
        if (scope != null) {
            // jr1 holds every argument plus both changed masks.
            scope.d = new jr1(text, innerTextField, labelPosition, label, leadingIcon, supportingText, singleLine, enabled, isError,
                    interactionSource, contentPadding, colors, container, changed, changed1);
        }
    }

    public static final void LinearProgressBar(long color, xt1 textStyle, Function2 content, h80 composer, int changed) {
        composer.W(396611577);
        // color adds 4 or 2 and textStyle adds 32 or 16 unconditionally, while content's 256 or
        // 128 is added only when changed leaves that slot empty.
        int dirty = (composer.e(color) ? 4 : 2) | changed | (composer.f(textStyle) ? 32 : 16);
        if ((changed & 0x180) == 0) {
            dirty |= composer.h(content) ? 256 : 128;
        }
        if (composer.N(dirty & 1, (dirty & 0x93) != 146)) {
            // dirty & 0x3fe drops bit 0 and passes the three argument slots on to o5.c.
            o5.c(color, textStyle, content, composer, dirty & 0x3fe);
        } else {
            composer.Q();
        }
        k91 scope = composer.r();
        if (scope != null) {
            scope.d = new lr1(color, textStyle, content, changed);
        }
    }

    public static final void TintIcon(long color, Function2 content, h80 composer, int changed) {
        composer.W(590397809);
        int dirty = (composer.e(color) ? 4 : 2) | changed | (composer.h(content) ? 32 : 16);
        // (dirty & 0x13) == 18 means bit 0 is clear and both lower, unchanged bits 2 and 16 are
        // set; only then is the body skipped.
        if (composer.N(dirty & 1, (dirty & 0x13) != 18)) {
            // The color, wrapped in bl, goes through sp.a.a before zj4.b, and content's bits are
            // forwarded as dirty & 0x70 with 8 added.
            zj4.b(sp.a.a(new bl(color)), content, composer, dirty & 0x70 | 8);
        } else {
            composer.Q();
        }
        k91 scope = composer.r();
        if (scope != null) {
            scope.d = new y5(color, content, changed);
        }
    }

    public static final void LanguagePicker(RatesViewModel viewModel, AppSettings settings, pm context, h80 composer, int changed) {
        composer.W(828458199);
        // viewModel adds 4 or 2, settings 32 or 16, and context 256 or 128.
        int dirty = changed | (composer.h(viewModel) ? 4 : 2) | (composer.h(settings) ? 32 : 16) | (composer.h(context) ? 256 : 128);
        if (composer.N(dirty & 1, (dirty & 0x93) != 146)) {
            Object cachedExpanded = composer.K();
            x75 empty = un.a;
            if (cachedExpanded == empty) {
                // langExpanded starts false, is created only once, and is handed to
                // LanguageOptions.
                cachedExpanded = af0.o(Boolean.FALSE);
                composer.f0(cachedExpanded);
            }
            pv0 langExpanded = (pv0) cachedExpanded;
            Pair[] languages = new Pair[4];
            String systemLabel = sa4.E(R.string.language_system, composer);
            languages[0] = new Pair("system", systemLabel);
            languages[1] = new Pair("zh-CN", "\u7b80\u4f53\u4e2d\u6587");
            languages[2] = new Pair("zh-TW", "\u7e41\u9ad4\u4e2d\u6587");
            languages[3] = new Pair("en", "English");
            // The tags "system", "zh-CN", "zh-TW" and "en" are passed to LanguageOptions with their labels.
            // Only the "system" label comes from resources, and the others are written in their
            // own script.
            List options = listOfArray(languages);
            i21 padding = new i21(20.0f, 20.0f, 20.0f, 20.0f);
            tc spacing = new tc(16.0f, new pc((byte) 0));
            // The LanguageOptions content is rebuilt when options, viewModel, context or settings
            // reports a change, or when nothing is stored yet.
            boolean inputsChanged = composer.f(options) | composer.h(viewModel) | composer.h(context) | composer.h(settings);
            Object content = composer.K();
            if (inputsChanged || content == empty) {
                LanguageOptions items = new LanguageOptions(options, settings, viewModel, context, langExpanded, (byte) 3);
                composer.f0(items);
                content = items;
            }
            // Items get 20 of padding on each side and 16 of spacing between them.
            cw1.d(24960, 491, null, spacing, null, null, (Function1) content, composer, null, null, padding, false);
        } else {
            composer.Q();
        }
        k91 scope = composer.r();
        if (scope != null) {
            // PickerOrScreenRestart is built with byte 0 here, while CurrencyDetailScreen uses the
            // same class with byte 1.
            scope.d = new PickerOrScreenRestart(viewModel, settings, context, changed, (byte) 0);
        }
    }

    public static final void ConvertSection(RatesViewModel viewModel, String from, String to, pm activity, Function0 onBack, h80 composer, int changed) {
        composer.W(-1396672738);
        // There are five slots: viewModel 4/2, from 32/16, to 256/128, activity 2048/1024 and
        // onBack 16384/8192. Testing 0x2493 against 9362 is the same skip test extended to five
        // slots.
        int dirty = changed | (composer.h(viewModel) ? 4 : 2) | (composer.f(from) ? 32 : 16) | (composer.f(to) ? 256 : 128)
                | (composer.h(activity) ? 2048 : 1024) | (composer.h(onBack) ? 16384 : 8192);
        if (composer.N(dirty & 1, (dirty & 0x2493) != 9362)) {
            Object cached = composer.K();
            x75 empty = un.a;
            if (cached == empty) {
                cached = new InitialState((byte) 3);
                composer.f0(cached);
            }
            // savedIndex comes from fo2.s with an InitialState factory, while editingIndex below
            // is a plain w21(-1) held only through composer.K().
            w21 savedIndex = (w21) fo2.s(new Object[0], (Function0) cached, composer);
            Object cachedResult = composer.K();
            if (cachedResult == empty) {
                cachedResult = af0.o(null);
                composer.f0(cachedResult);
            }
            // resultState, errorState and both pending holders start as null, and flagState starts
            // false.
            pv0 resultState = (pv0) cachedResult;
            Object cachedLoading = composer.K();
            if (cachedLoading == empty) {
                // Loading starts as true, so the first frame shows the loading state before HistoryLoad
                // has run.
                cachedLoading = af0.o(Boolean.TRUE);
                composer.f0(cachedLoading);
            }
            pv0 loadingState = (pv0) cachedLoading;
            Object cachedError = composer.K();
            if (cachedError == empty) {
                cachedError = af0.o(null);
                composer.f0(cachedError);
            }
            pv0 errorState = (pv0) cachedError;
            Object inputSaver = composer.K();
            if (inputSaver == empty) {
                inputSaver = new InitialState((byte) 4);
                composer.f0(inputSaver);
            }
            pv0 inputState = (pv0) fo2.s(new Object[0], (Function0) inputSaver, composer);
            Object cachedFirstPending = composer.K();
            if (cachedFirstPending == empty) {
                cachedFirstPending = af0.o(null);
                composer.f0(cachedFirstPending);
            }
            pv0 firstPending = (pv0) cachedFirstPending;
            Object cachedSecondPending = composer.K();
            if (cachedSecondPending == empty) {
                cachedSecondPending = af0.o(null);
                composer.f0(cachedSecondPending);
            }
            pv0 secondPending = (pv0) cachedSecondPending;
            Object cachedFlag = composer.K();
            if (cachedFlag == empty) {
                cachedFlag = af0.o(Boolean.FALSE);
                composer.f0(cachedFlag);
            }
            pv0 flagState = (pv0) cachedFlag;
            Object cachedEditing = composer.K();
            if (cachedEditing == empty) {
                cachedEditing = new w21(-1);
                composer.f0(cachedEditing);
            }
            w21 editingIndex = (w21) cachedEditing;
            Object cachedScope = composer.K();
            if (cachedScope == empty) {
                cachedScope = pv4.n(composer);
                composer.f0(cachedScope);
            }
            // coroutineScope is made once by pv4.n and handed to DetailContent.
            yr coroutineScope = (yr) cachedScope;
            Integer savedValue = savedIndex.g();
            boolean viewModelChanged = composer.h(viewModel);
            // fromBits == 32 and toBits == 256 mean from or to reported a change. Either one
            // rebuilds HistoryLoad, as do changes in viewModel or savedIndex.
            int fromBits = dirty & 0x70;
            int toBits = dirty & 0x380;
            boolean loadInputsChanged = viewModelChanged | fromBits == 32 | toBits == 256 | composer.f(savedIndex);
            Object loader = composer.K();
            if (loadInputsChanged || loader == empty) {
                // HistoryLoad is given the loading, error, editing-index, result and saved-index
                // holders along with viewModel, from and to.
                loader = new HistoryLoad(viewModel, from, to, loadingState, errorState, editingIndex, resultState, savedIndex, null);
                composer.f0(loader);
            }
            Function2 loadBlock = (Function2) loader;
            or effectContext = composer.R;
            // A new yh0 wrapping loadBlock in composer.R is made when from, to or the current
            // savedIndex value reports a change. A new loadBlock on its own does not replace the
            // stored yh0.
            boolean keysChanged = composer.f(from) | composer.f(to) | composer.f(savedValue);
            Object effect = composer.K();
            if (keysChanged || effect == empty) {
                effect = new yh0(effectContext, loadBlock);
                composer.f0(effect);
            }
            i21 padding = new i21(16.0f, 16.0f, 16.0f, 16.0f);
            tc spacing = new tc(16.0f, new pc((byte) 0));
            // (dirty & 0xe000) == 16384 means onBack reported a change, which rebuilds
            // DetailContent along with changes in the other listed inputs.
            boolean contentChanged = fromBits == 32 | toBits == 256 | composer.h(viewModel) | composer.f(savedIndex) | composer.f(inputState)
                    | composer.h(activity) | composer.h(coroutineScope) | (dirty & 0xe000) == 16384;
            Object content = composer.K();
            if (contentChanged || content == empty) {
                DetailContent items = new DetailContent(from, to, viewModel, savedIndex, loadingState, errorState, resultState, editingIndex, inputState, activity,
                        coroutineScope, flagState, firstPending, secondPending, onBack);
                composer.f0(items);
                content = items;
            }
            cw1.d(24960, 491, null, spacing, null, null, (Function1) content, composer, null, null, padding, false);
        } else {
            composer.Q();
        }
        k91 scope = composer.r();
        if (scope != null) {
            scope.d = new ConvertSectionRestart(viewModel, from, to, activity, onBack, changed, (byte) 2);
        }
    }

    public static final void CurrencyDetailScreen(RatesViewModel viewModel, AppSettings settings, pm activity, h80 composer, int changed) {
        composer.W(1661781397);
        int dirty = changed | (composer.h(viewModel) ? 4 : 2) | (composer.h(settings) ? 32 : 16) | (composer.h(activity) ? 256 : 128);
        if (composer.N(dirty & 1, (dirty & 0x93) != 146)) {
            Object routeSaver = composer.K();
            x75 empty = un.a;
            if (routeSaver == empty) {
                routeSaver = new InitialState((byte) 0);
                composer.f0(routeSaver);
            }
            // route, detailBase, detailTarget and detailExtra each come from fo2.s with their own
            // InitialState factory, built with bytes 0, 2, 5 and 6.
            pv0 route = (pv0) fo2.s(new Object[0], (Function0) routeSaver, composer);
            Object baseSaver = composer.K();
            if (baseSaver == empty) {
                baseSaver = new InitialState((byte) 2);
                composer.f0(baseSaver);
            }
            pv0 detailBase = (pv0) fo2.s(new Object[0], (Function0) baseSaver, composer);
            Object targetSaver = composer.K();
            if (targetSaver == empty) {
                targetSaver = new InitialState((byte) 5);
                composer.f0(targetSaver);
            }
            pv0 detailTarget = (pv0) fo2.s(new Object[0], (Function0) targetSaver, composer);
            Object extraSaver = composer.K();
            if (extraSaver == empty) {
                extraSaver = new InitialState((byte) 6);
                composer.f0(extraSaver);
            }
            pv0 detailExtra = (pv0) fo2.s(new Object[0], (Function0) extraSaver, composer);
            String currentRoute = (String) route.getValue();
            boolean routeEffectChanged = composer.h(settings) | composer.f(route);
            Object routeEffect = composer.K();
            if (routeEffectChanged || routeEffect == empty) {
                routeEffect = new SaveRouteEffect(settings, route, null, (byte) 2);
                composer.f0(routeEffect);
            }
            // SaveRouteEffect goes to pv4.h with currentRoute, and it is rebuilt when settings or
            // route reports a change.
            pv4.h((Function2) routeEffect, composer, currentRoute);
            String routeName = (String) route.getValue();
            String title;
            // A String switch throws NullPointerException if the route value is null. "home" and
            // any unknown route fall to the default app-name title.
            switch (routeName) {
                case "detail":
                    composer.V(-755891022);
                    composer.p(false);
                    // The detail title joins the two codes, as in "USD / CNY". In this case
                    // composer.V and composer.p(false) run before the title is built, while the
                    // other cases build it between them.
                    title = (String) detailBase.getValue() + " / " + (String) detailTarget.getValue();
                    break;
                case "target":
                    composer.V(-755892901);
                    title = sa4.E(R.string.title_target, composer);
                    composer.p(false);
                    break;
                case "base":
                    composer.V(-755894727);
                    title = sa4.E(R.string.title_base, composer);
                    composer.p(false);
                    break;
                case "banks":
                    composer.V(-755889448);
                    title = sa4.E(R.string.banks, composer);
                    composer.p(false);
                    break;
                case "settings":
                    composer.V(-755896580);
                    title = sa4.E(R.string.settings, composer);
                    composer.p(false);
                    break;
                default:
                    composer.V(-755887786);
                    title = sa4.E(R.string.app_name, composer);
                    composer.p(false);
                    break;
            }
            // canGoBack is false only on "home", and it goes to pv4.b together with BackToHome,
            // which is rebuilt only when route reports a change.
            boolean canGoBack = !cg0.p((String) route.getValue(), "home");
            boolean routeChanged = composer.f(route);
            Object onBack = composer.K();
            if (routeChanged || onBack == empty) {
                onBack = new BackToHome(route, (byte) 11);
                composer.f0(onBack);
            }
            pv4.b(canGoBack, (Function0) onBack, composer, 0);
            // The two AppBar parts, built with bytes 5 and 6, and RouteContent all receive the
            // same route holder.
            o5.d(null, m43.J(186105937, new AppBar(title, route, viewModel, (byte) 5), composer),
                    m43.J(-106279888, new AppBar(settings, route, activity, (byte) 6), composer), null, null, 0, 0L, 0L, null,
                    m43.J(1052026406, new RouteContent(viewModel, route, settings, activity, detailExtra, detailBase, detailTarget), composer), composer, 805306800);
        } else {
            composer.Q();
        }
        k91 scope = composer.r();
        if (scope != null) {
            scope.d = new PickerOrScreenRestart(viewModel, settings, activity, changed, (byte) 1);
        }
    }

    public static final void ComposeIconByName(String code, h80 composer, int changed) {
        composer.W(88410084);
        int dirty = changed | (composer.f(code) ? 4 : 2);
        if (composer.N(dirty & 1, (dirty & 3) != 2)) {
            // A code missing from CurrencyIcons.byCode and a stored 0 both lead to the text
            // fallback.
            Integer num = (Integer) CurrencyIcons.byCode.get(code);
            int iconRes;
            if (num != null) {
                iconRes = num;
            } else {
                iconRes = 0;
            }
            if (iconRes != 0) {
                composer.V(-937251922);
                // The icon from cw1.L is shown at size 40 through xf.i with rc1.a.
                p55.b(cw1.L(iconRes, composer), xf.i(hk1.e(40.0f), rc1.a), null, null, 0.0f, composer, 56);
                composer.p(false);
            } else {
                composer.V(-937248156);
                // The fallback is a 40-unit box that shows the code's first two letters in place of an icon.
                ft0 modifier = ye3.f(xf.i(hk1.e(40.0f), rc1.a), ((gl) composer.j(il.a)).h, cg0.m);
                xr0 boxPolicy = cg.c(o90.o, false);
                int compositeKey = Long.hashCode(composer.T);
                e41 locals = composer.l();
                ft0 materialized = sa4.r(composer, modifier);
                on.c.getClass();
                composer.Y();
                if (composer.S) {
                    composer.k(ui0.a0);
                } else {
                    composer.i0();
                }
                updateIfChanged(fs4.p, composer, boxPolicy);
                updateIfChanged(fs4.o, composer, locals);
                updateIfChanged(fs4.q, composer, Integer.valueOf(compositeKey));
                updateDefault(composer);
                updateIfChanged(fs4.n, composer, materialized);
                // StringsKt.take keeps at most two characters, so "USD" shows "US" and a
                // one-letter code shows as it is.
                gt1.b(StringsKt.take(code, 2), null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 262142);
                // composer.p(true) pairs with the composer.Y() above, and composer.p(false) pairs
                // with composer.V(-937248156).
                composer.p(true);
                composer.p(false);
            }
        } else {
            composer.Q();
        }
        k91 scope = composer.r();
        if (scope != null) {
            scope.d = new IconByNameRestart(code, changed);
        }
    }

    public static WindowManager.LayoutParams createOverlayLayoutParams() {
        // Width and height are -2, which is WRAP_CONTENT. The flags given to the constructor are
        // then replaced by the integer in flag q9.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(-2, -2, 0, 0, -2);
        params.flags = (Integer) qo2.e.c.a(iw2.q9);
        // Type 2 is WindowManager.LayoutParams.TYPE_APPLICATION, and gravity 8388659 equals
        // Gravity.TOP | Gravity.START.
        params.type = 2;
        params.gravity = 8388659;
        return params;
    }

    public static ArrayList arrayListOfItems(Object... elements) {
        // Behaves like arrayListOf: the result is a new mutable copy, and an empty call gets its
        // own new list.
        if (elements.length == 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(elements));
    }

    public static di asListenableFuture(cv deferred) {
        // The bi completer and the di future point at each other: completer.b is the future and
        // completer.c is a new bb1. completer.a holds kr.class until registration finishes.
        bi completer = new bi();
        completer.c = new bb1();
        di future = new di(completer);
        completer.b = future;
        completer.a = kr.class;
        try {
            // deferred.q is given an lr built from completer and deferred. Only after q returns is
            // completer.a set to the "Deferred.asListenableFuture" label.
            deferred.q(new lr(completer, deferred, (byte) 0));
            completer.a = "Deferred.asListenableFuture";
            return future;
        } catch (Exception e) {
            // If registration throws, the exception goes to future.j.i and the same future is
            // returned, so callers get a future object in both cases.
            future.j.i(e);
            return future;
        }
    }

    public static bn0 build(bn0 builder) {
        // h() runs before k is set to true. A builder whose j is 0 or less is replaced by the
        // shared bn0.l instead of being returned.
        builder.h();
        builder.k = true;
        if (builder.j > 0) {
            return builder;
        }
        return bn0.l;
    }

    public static void drawOutline(pz drawScope, af0 outline, long color) {
        // Each outline kind uses its own draw call. Offsets and sizes are packed as two floats in
        // one long with the first in the high 32 bits, so left 10 and top 20 become the bits of
        // 10f shifted left by 32, ORed with the bits of 20f.
        if (outline instanceof j11) {
            x91 rect = ((j11) outline).l0;
            float left = rect.a;
            float top = rect.b;
            long topLeft = (long) Float.floatToRawIntBits(left) << 32 | Float.floatToRawIntBits(top) & 0xffffffffL;
            float width = rect.c - rect.a;
            float height = rect.d - rect.b;
            drawScope.N(color, topLeft, (long) Float.floatToRawIntBits(width) << 32 | 0xffffffffL & Float.floatToRawIntBits(height), 3);
            return;
        }
        boolean rounded = outline instanceof k11;
        h30 fill = h30.a;
        if (rounded) {
            k11 roundedOutline = (k11) outline;
            // A rounded outline that has a path is drawn as that path through e0; otherwise its
            // round rect is drawn with a single radius.
            l7 path = roundedOutline.m0;
            if (path != null) {
                drawScope.e0(path, color, fill);
                return;
            }
            oc1 roundRect = roundedOutline.l0;
            float top = roundRect.b;
            float left = roundRect.a;
            // Only the high 32 bits of roundRect.h are read, and that one radius fills both halves
            // of the packed corner value.
            float radius = Float.intBitsToFloat((int) (roundRect.h >> 32));
            long topLeft = (long) Float.floatToRawIntBits(left) << 32 | Float.floatToRawIntBits(top) & 0xffffffffL;
            float width = roundRect.c - left;
            float height = roundRect.d - top;
            long size = (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL;
            long radiusBits = Float.floatToRawIntBits(radius);
            drawScope.v(color, topLeft, size, 0xffffffffL & Float.floatToRawIntBits(radius) | radiusBits << 32);
            return;
        }
        if (outline instanceof i11) {
            drawScope.e0(((i11) outline).l0, color, fill);
            return;
        }
        // Any other outline type calls vm1.a() and draws nothing.
        vm1.a();
    }

    public static final void paintParagraphs(gu0 paragraphs, si canvas, zg brush, float alpha, pi1 shadow, cr1 decoration, qz drawStyle) {
        // Each item is drawn at the canvas's current state, and then canvas.h gets 0 and that
        // item's f. Nothing in the loop undoes those calls, so their effect builds up across the
        // list.
        ArrayList items = paragraphs.h;
        int size = items.size();
        for (int i = 0; i < size; i++) {
            p21 item = (p21) items.get(i);
            item.a.f(canvas, brush, alpha, shadow, decoration, drawStyle);
            canvas.h(0.0f, item.a.f);
        }
    }

    public static final ArrayList collectChildren(vf0 node) {
        ui0 layoutNode = ((xo0) node).y0();
        // isIdle is evaluated once for the parent node and then decides, for every child, whether
        // l() or m() is collected.
        boolean idle = isIdle(layoutNode);
        List children = layoutNode.o();
        av0 childList = (av0) children;
        qv0 vector = (qv0) childList.j;
        // vector.k gives both the initial capacity and the loop count, and the children are read
        // by index through childList.
        ArrayList result = new ArrayList<>(vector.k);
        int count = vector.k;
        for (int i = 0; i < count; i++) {
            ui0 child = (ui0) childList.get(i);
            result.add(idle ? child.l() : child.m());
        }
        return result;
    }

    public static final df alignmentFor(vr1 position) {
        // The parameter is already a vr1, so this check rejects only null, which throws
        // IllegalArgumentException with "Unknown position: null". Every other position gets o90.v.
        if (!(position instanceof vr1)) {
            throw new IllegalArgumentException("Unknown position: " + position);
        }
        return o90.v;
    }

    public static final eg1 toSegment(Object value) {
        // cw1.i marks a missing segment: for that value, pc.f is called with a message and null is
        // returned. Anything else is cast to eg1, which throws ClassCastException for other types.
        if (value != cw1.i) {
            return (eg1) value;
        }
        pc.f("Does not contain segment");
        return null;
    }

    public static final boolean isSegmentMissing(Object value) {
        // Uses the same identity test against cw1.i as toSegment.
        return value == cw1.i;
    }
}
