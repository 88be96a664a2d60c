// Stand-in for the bundled media player's buffer allocator: pooled allocations shared by players, counted per player.
package unnamed

class Allocation(@JvmField val data: ByteArray)

class AllocationNode(val allocation: Allocation?, val next: AllocationNode? = null)

class AllocationCounter {
    var count = 0
}

class PlayerKey

interface BufferAllocator {
    fun acquireRequest(): Allocation

    fun release(allocation: Allocation)

    fun releaseChain(chain: AllocationNode?)

    fun trim()
}

/** Hands out allocations of [size] bytes from one pool; counts holds each player's counter. */
class SharedAllocator(size: Int) {
    val counts = HashMap<PlayerKey, AllocationCounter>()
    val delegate: BufferAllocator =
        object : BufferAllocator {
            private val free = ArrayList<Allocation>()

            @Synchronized
            override fun acquireRequest() = free.removeLastOrNull() ?: Allocation(ByteArray(size))

            @Synchronized
            override fun release(allocation: Allocation) {
                free.add(allocation)
            }

            @Synchronized
            override fun releaseChain(chain: AllocationNode?) {
                var node = chain
                while (node?.allocation != null) {
                    free.add(node.allocation)
                    node = node.next
                }
            }

            @Synchronized
            override fun trim() = free.clear()
        }
}
