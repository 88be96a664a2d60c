// Stand-in for the bundled media player's track-group factory types; immutable lists are Guava's.
package unnamed

import com.google.common.collect.ImmutableList

typealias ImmutableSeq<E> = ImmutableList<E>

interface TrackGroupFactory {
    fun buildImmutableList(type: Int, spec: TrackGroupSpec, rates: IntArray): ImmutableSeq<TrackGroupInfo>
}

class TrackGroupSpec(val length: Int)

class CodecParser

class TrackGroupInfo(
    val type: Int,
    val spec: TrackGroupSpec,
    val index: Int,
    val parser: CodecParser,
    val sampleRate: Int,
    val mime: String,
    val csd: String,
)

object ImmutableSeqs {
    /** Grows by half plus one, or to the next power of two at least [minCapacity]. */
    fun expandedCapacity(oldCapacity: Int, minCapacity: Int): Int {
        // A negative minCapacity passes unchecked here, unlike Guava's builders, which reject it.
        var capacity = oldCapacity + (oldCapacity shr 1) + 1
        if (capacity < minCapacity) capacity = Integer.highestOneBit(minCapacity - 1) shl 1
        return if (capacity < 0) Int.MAX_VALUE else capacity
    }

    @Suppress("UNCHECKED_CAST")
    fun <E : Any> asList(elements: Array<Any?>, count: Int): ImmutableList<E> = ImmutableList.copyOf(elements.copyOf(count) as Array<E>)
}
