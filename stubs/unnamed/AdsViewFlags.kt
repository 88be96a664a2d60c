// Stand-in for the bundled ads SDK's flags that AppUtilsKt reads (iw2), under the obfuscated names of Flag (ew2) and the flag store (qo2), and the ad config a54.
package unnamed

/** A flag with its name and plain default, kept in FlagStore like every other flag. */
class ew2(name: String, default: Any) : Flag(name, default)

/** The flag store under its obfuscated name: qo2.e.c.a(flag) is the flag's current value in FlagStore. */
class qo2 private constructor() {
    @JvmField val c = Values()

    class Values {
        fun a(flag: ew2): Any? = FlagStore.INSTANCE.reader.read(flag)
    }

    companion object {
        @JvmField val e = qo2()
    }
}

object iw2 {
    @JvmField val v4 = ew2("feature_version_gate", false)
    @JvmField val w4 = ew2("feature_version_gate_override", false)
    @JvmField val C9 = ew2("no_fill_pass_through", 0)
    @JvmField val F9 = ew2("mediation_no_fill_as_no_fill", 0)
    @JvmField val f9 = ew2("scroll_view_signals_by_type", false)
    @JvmField val g9 = ew2("contained_in_scroll_view", false)
    @JvmField val h9 = ew2("scroll_view_type", false)
    @JvmField val i9 = ew2("mediaview_graphics_matrix", false)
    @JvmField val j9 = ew2("view_layout_type", false)
    @JvmField val m9 = ew2("view_path", false)
    @JvmField val n9 = ew2("alpha", false)
    @JvmField val o9 = ew2("package_gate_override", false)
    @JvmField val p9 = ew2("enabled_packages", "")
    @JvmField val q9 = ew2("overlay_window_flags", 0)
    @JvmField val r9 = ew2("package_gate_override_value", false)
}

/** An ad unit's config; N turns on the package gate. */
class a54(@JvmField val N: Boolean)
