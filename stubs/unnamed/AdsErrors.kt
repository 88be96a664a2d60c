// Stand-in for the bundled ads SDK's errors: the ad error qr3 with its response info ij3 (from the adapter response ww3), and the failures vw3, gu3, kn2.
package unnamed

import android.os.Bundle

/** An ad error: code i, message j, domain k, cause l, response info m. */
class qr3(@JvmField val i: Int, @JvmField val j: String, @JvmField val k: String, @JvmField var l: qr3?, @JvmField var m: ij3?)

/** The adapter response: ad source name e, latency d in ms, credentials c. */
class ww3(@JvmField val e: String, @JvmField val d: Long, @JvmField val c: Bundle?)

/** Response info: response id a, adapter class name b, the loaded adapter response c, latency d, credentials e. */
class ij3(@JvmField val a: String, @JvmField val b: String, @JvmField val c: ww3, @JvmField val d: Long, @JvmField val e: Bundle?)

/** A load failure that already carries an error code i and an ad error j. */
class vw3(@JvmField val i: Int, @JvmField val j: qr3?) : Exception()

/** An SDK failure with a 1-based SDK error index i. */
class gu3(@JvmField val i: Int, message: String?) : Exception(message)

/** A failure with a public error code i. */
class kn2(@JvmField val i: Int, message: String?) : Exception(message)
