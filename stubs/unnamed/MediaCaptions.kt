// Stand-in for the bundled media player's caption track pieces: formats, track ids and outputs, SEI queue, A/53 check.
package unnamed

import java.nio.ByteBuffer

class MediaFormatBuilder {
    @JvmField var id: String? = null
    @JvmField var containerMimeType: String? = null
    @JvmField var sampleMimeType: String? = null
    @JvmField var selectionFlags = 0
    @JvmField var language: String? = null
    @JvmField var accessibilityChannel = -1
    @JvmField var initializationData: List<ByteArray>? = null

    fun setContainerMimeType(value: String?) {
        containerMimeType = value
    }

    fun setSampleMimeType(value: String?) {
        sampleMimeType = value
    }
}

class MediaFormat(builder: MediaFormatBuilder) {
    val id = builder.id
    val containerMimeType = builder.containerMimeType
    val sampleMimeType = builder.sampleMimeType
    val selectionFlags = builder.selectionFlags
    val language = builder.language
    val accessibilityChannel = builder.accessibilityChannel
    val initializationData = builder.initializationData
}

/** Track ids first, first + step, ...; formatId is "program/trackId". next() must run before they are read. */
class TrackIds(private val program: Int, private val first: Int, private val step: Int) {
    var trackId = Int.MIN_VALUE
        private set

    /**
     * The program is always prefixed here, unlike the media library's track ID generator, which
     * gives the bare track ID when the program number is unset.
     */
    val formatId get() = "$program/$trackId"

    fun next() {
        trackId = if (trackId == Int.MIN_VALUE) first else trackId + step
    }

    fun checkInitialized() = check(trackId != Int.MIN_VALUE) { "next() not called" }
}

class TrackSink(val type: Int) {
    @JvmField var format: MediaFormat? = null

    fun setFormat(format: MediaFormat) {
        this.format = format
    }
}

/** The extractor output: one sink per track id, made on first use. */
class TrackOutputs {
    val tracks = LinkedHashMap<Int, TrackSink>()

    fun track(id: Int, type: Int) = tracks.getOrPut(id) { TrackSink(type) }
}

class SeiCallback(val owner: Any?, val kind: Int)

class ReorderQueue(val callback: SeiCallback)

object on3 {
    private val A53 = byteArrayOf(0xB5.toByte(), 0, 0x31, 'G'.code.toByte(), 'A'.code.toByte(), '9'.code.toByte(), '4'.code.toByte(), 3)

    /** Whether buffer[start, end) is an ATSC A/53 caption message (T.35 country, provider, "GA94", type 3). */
    @JvmStatic
    fun f(buffer: ByteBuffer, start: Int, end: Int) = end - start >= A53.size && A53.indices.all { buffer.get(start + it) == A53[it] }
}
