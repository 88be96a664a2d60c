// Stand-in for the ads SDK's bundled copy of Guava's Splitter (sf0), char matcher (ck4), split strategy (tk4) and splitting iterator (sk4); hands on to Guava.
package unnamed

import com.google.common.base.CharMatcher
import com.google.common.base.Splitter

class ck4(private val c: Char) : CharMatcher() {
    override fun matches(c: Char) = c == this.c
}

class sf0 private constructor(@JvmField val a: Splitter) {
    @JvmField val l = tk4()

    companion object {
        @JvmStatic fun e(separator: ck4) = sf0(Splitter.on(separator))
    }
}

class tk4 {
    fun b(splitter: sf0, text: CharSequence) = sk4(splitter.a.split(text).iterator())
}

class sk4(parts: Iterator<String>) : Iterator<String> by parts
