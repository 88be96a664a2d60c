/*
 * Exercises media helpers reached through AppUtilsKt and MultiHolder: caption-track building,
 * audio group lists, SEI rewriting in H.265 byte streams, escaped and gated bit reads, listener
 * dispatch and per-player request pooling. Byte fixtures are written as spaced hex that buf parses
 * into heap buffers. hex renders the whole backing array, so bytes outside position and limit are
 * compared too. Bit fixtures are binary strings that bits pads with zeros to whole bytes before
 * wrapping them in bz3.
 */
package unnamed

import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class MediaTest {
    private fun fmt(mime: String, id: String?, more: MediaFormatBuilder.() -> Unit = {}) =
        MediaFormat(MediaFormatBuilder().apply { setSampleMimeType(mime); this.id = id; more() })

    private fun buf(hex: String) = ByteBuffer.wrap(hex.replace(" ", "").chunked(2).map { it.toInt(16).toByte() }.toByteArray())

    private fun hex(b: ByteBuffer) = b.array().joinToString("") { "%02X".format(it) }

    private fun strips(input: String, output: String) {
        val b = buf(input)
        AppUtilsKt.stripEmulationBytes(b, true)
        assertEquals(hex(buf(output)), hex(b))
    }

    /**
     * bytes sets the fixture length, so bits("", 0) holds nothing and bits("11111", 1) is the
     * single byte 11111000.
     */
    private fun bits(s: String, bytes: Int = 4) = bz3(s.replace(" ", "").padEnd(bytes * 8, '0').chunked(8).map { it.toInt(2).toByte() }.toByteArray())

    /** Bits that [skip] consumes from a 32-bit reader holding [s]. */
    private fun used(s: String, skip: (bz3) -> Unit) = bits(s).let { skip(it); 32 - it.b() }

    @Test
    fun buildCaptionTracks() {
        val init = listOf(byteArrayOf(1))
        val holder = MultiHolder(listOf(
            fmt("application/cea-608", null) { selectionFlags = 1; language = "en"; accessibilityChannel = 2; initializationData = init },
            fmt("application/cea-708", "cc"),
        ))
        val outputs = TrackOutputs()
        // With TrackIds(1, 100, 10) the two formats get keys 100 and 110, and the format without
        // an id is named "1/100" from the first two values.
        holder.buildCaptionTracks(outputs, TrackIds(1, 100, 10))
        val sinks = holder.second as Array<*>
        assertEquals(listOf(100, 110), outputs.tracks.keys.toList())
        assertEquals(outputs.tracks.values.toList(), sinks.toList())
        val a = (sinks[0] as TrackSink).format!!
        val b = (sinks[1] as TrackSink).format!!
        assertEquals(listOf("1/100", "video/mp2t", "application/cea-608", 1, "en", 2, init),
            listOf(a.id, a.containerMimeType, a.sampleMimeType, a.selectionFlags, a.language, a.accessibilityChannel, a.initializationData))
        assertEquals(listOf("cc", "video/mp2t", "application/cea-708"), listOf(b.id, b.containerMimeType, b.sampleMimeType))
        val e = assertThrows(IllegalArgumentException::class.java) {
            MultiHolder(listOf(fmt("text/vtt", null))).buildCaptionTracks(outputs, TrackIds(1, 0, 1))
        }
        assertEquals("Invalid closed caption MIME type provided: text/vtt", e.message)
    }

    @Test
    fun buildImmutableList() {
        val parser = CodecParser()
        val holder = MultiHolder(parser, "audio/ac4", "csd", 0)
        // Five entries outgrow the initial capacity of four.
        val list = holder.buildImmutableList(7, TrackGroupSpec(5), intArrayOf(8000, 16000, 32000, 44100, 48000))
        assertEquals(listOf(8000, 16000, 32000, 44100, 48000), list.map { it.sampleRate })
        assertEquals(listOf(0, 1, 2, 3, 4), list.map { it.index })
        val g = list[4]
        assertEquals(listOf(7, parser, "audio/ac4", "csd"), listOf(g.type, g.parser, g.mime, g.csd))
        assertThrows(ArrayIndexOutOfBoundsException::class.java) { holder.buildImmutableList(7, TrackGroupSpec(2), intArrayOf(1)) }
    }

    @Test
    fun stripEmulationBytes() {
        // VPS, prefix SEI (A/53 caption, other type 4, type 5), suffix SEI, VCL, prefix SEI after the VCL unit
        val stream = "0000014001 0C 0000014E01 0408B500314741393403 0402AABB 0501CC 80 0000015001 04010080 0000010201AA 0000014E01 04010180"
        // For each flag, only the non-caption type-4 message gets its type byte set to FE, and
        // with the flag false the caption message gets it too. Type 5, the suffix SEI and the
        // prefix SEI after the VCL unit stay as they were.
        for (keep in listOf(true, false)) {
            val b = buf("77 $stream 77")
            // The 77 guard bytes lie outside position and limit, and hex still shows them, so this
            // proves nothing outside the window is touched.
            b.position(1)
            b.limit(b.capacity() - 1)
            AppUtilsKt.stripEmulationBytes(b, keep)
            assertEquals(listOf(1, b.capacity() - 1), listOf(b.position(), b.limit()))
            val edited = stream.replace("0402AABB", "FE02AABB").let { if (keep) it else it.replace("0408B5", "FE08B5") }
            assertEquals(hex(buf("77 $edited 77")), hex(b))
        }
    }

    @Test
    fun seiMessageBranches() {
        // FF 05 is type 260; 00 00 03 01 is a size-3 payload with an emulation-prevention byte.
        strips("0000014E01 FF050107 0503000003 01 04010080", "0000014E01 FF050107 0503000003 01 FE010080")
        // The unit ends before the size field.
        strips("0000014E01 04", "0000014E01 FE")
        // The payload range is clipped at the end of the unit, so a cut caption is not recognised.
        strips("0000014E01 0408B50031", "0000014E01 FE08B50031")
        val b = buf("AA 000001 AA 00000001 AA")
        // In AA 000001 AA 00000001 AA, a search from 0 finds 1, one from 4 finds 6, where the
        // three-byte 000001 inside the four-byte code begins, and one from 8 finds nothing and
        // returns the end, 10.
        assertEquals(listOf(1, 6, 10), listOf(0, 4, 8).map { AppUtilsKt.findNalStart(b, it, 10) })
    }

    @Test
    fun bitReading() {
        // The 5-bit field is all ones (31), so the 8-bit field follows and adds its 40: 31 + 40 =
        // 71.
        assertEquals(71, AppUtilsKt.readEscapedValue(bits("11111 00101000"), 5, 8, 16))
        // Both flags come before the gated fields: 3 + 8 + 2 + 5.
        assertEquals(18, used("000 00000000 10") { AppUtilsKt.skipVuiFlags(it) })
        // Mode 1 with count 3 skips 3 * 7 bits.
        assertEquals(28, used("01 00010") { AppUtilsKt.skipPictureParams(it) })
    }

    @Test
    fun readEscapedValueBranches() {
        assertEquals(10, AppUtilsKt.readEscapedValue(bits("01010"), 5, 8, 16))
        // Both escapes fire: 31 + 255 + 7 = 293.
        assertEquals(293, AppUtilsKt.readEscapedValue(bits("11111 11111111 0000000000000111"), 5, 8, 16))
        // Running out of bits at any stage gives -1: an empty reader, a 1-byte reader that cannot
        // supply the 8-bit field, and a 2-byte reader short of the 16-bit field.
        assertEquals(listOf(-1, -1, -1), listOf(bits("", 0), bits("11111", 1), bits("11111 11111111", 2)).map { AppUtilsKt.readEscapedValue(it, 5, 8, 16) })
        assertThrows(IllegalArgumentException::class.java) { AppUtilsKt.readEscapedValue(bits(""), 32, 1, 1) }
        assertThrows(ArithmeticException::class.java) { AppUtilsKt.readEscapedValue(bits(""), 31, 1, 1) }
    }

    @Test
    fun skipBranches() {
        // Flags 00, 01 and 11 give 13, 19 and 24, and 10 gives 18 above, so the first flag gates 5
        // bits and the second 6 beyond the fixed 13.
        assertEquals(listOf(13, 19, 24), listOf("00", "01", "11").map { f -> used("000 00000000 $f") { AppUtilsKt.skipVuiFlags(it) } })
        val picture = listOf(
            "00", // mode 0: 6 more bits
            "11 00000", // mode 3: the count only
            "10 00000 1 1", // wide, one entry of 7 bits
            "10 00000 0 0 00 100100", // narrow, angle 36 * 5 = 180
            // narrow, two entries; angle 18 * 5 = 90 reads three more bits, and its set flag uses up the second entry
            "10 00001 0 0 11 00001 1 010010 1 1 1",
        )
        // Totals include the 2-bit mode and any 5-bit count, so mode 0 is 2 + 6 and mode 3 is 2 +
        // 5.
        assertEquals(listOf(8, 7, 16, 18, 26), picture.map { s -> used(s) { AppUtilsKt.skipPictureParams(it) } })
    }

    @Test
    fun dispatchEvent() {
        val seen = mutableListOf<Any>()
        val source = EventSource()
        MultiHolder(source, "a", "b", 14).dispatchEvent(ReportListener { s, x, y -> seen.addAll(listOf(s, x, y)) })
        val period = PeriodId()
        val info = LoadInfo()
        val data = MediaLoadData()
        // The load listener gets 0 first, not the holder's 1, then the period held by
        // DispatcherState, then info and data.
        MultiHolder(DispatcherState(period), info, data, 1).dispatchEvent(LoadEventListener { w, p, i, d -> seen.addAll(listOf(w, p, i, d)) })
        assertEquals(listOf(source, "a", "b", 0, period, info, data), seen)
    }

    @Test
    fun perPlayerAllocations() {
        val shared = SharedAllocator(8)
        val key = PlayerKey()
        val counter = AllocationCounter()
        shared.counts[key] = counter
        val holder = MultiHolder(shared, key)
        val a = holder.acquireRequest()
        val b = holder.acquireRequest()
        val c = holder.acquireRequest()
        // Three acquires count 3. Releasing a drops the count to 2 and pools a, and the next
        // acquire hands a back and counts it again.
        holder.release(a)
        assertEquals(2, counter.count)
        assertSame(a, holder.acquireRequest())
        // The walk stops at the node without an allocation, so c stays counted.
        holder.releaseChain(AllocationNode(a, AllocationNode(b, AllocationNode(null, AllocationNode(c)))))
        assertEquals(1, counter.count)
        // Of a and b, released in that order, b comes out first, so the pool hands out the most
        // recent release first.
        assertSame(b, holder.acquireRequest())
        holder.trim()
        val d = holder.acquireRequest()
        assertNotSame(a, d)
        assertEquals(3, counter.count)
        holder.releaseRequest(d)
        assertThrows(NullPointerException::class.java) { holder.releaseRequest(d) }
        // A player without a counter only keeps its map entries.
        val other = MultiHolder(shared, PlayerKey())
        other.release(other.acquireRequest())
        assertEquals(2, counter.count)
    }
}
