// Stand-in for the obfuscated Kotlin function types (Function0..Function3) of the bundled Kotlin stdlib.
package unnamed

fun interface a70 { fun invoke(): Any? }

fun interface l70 { fun invoke(p1: Any?): Any? }

fun interface p70 { fun invoke(p1: Any?, p2: Any?): Any? }

fun interface q70 { fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? }
