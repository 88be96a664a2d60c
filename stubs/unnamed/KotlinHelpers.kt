// Stand-in for the bundled Kotlin stdlib helpers (Result and exceptions).
package unnamed

class pc(b: Byte) {
    companion object {
        @JvmStatic fun o(message: String?) {
            throw IllegalArgumentException(message)
        }

        @JvmStatic fun f(message: String?) {
            throw IllegalStateException(message)
        }

        @JvmStatic fun p() {
            throw NoSuchElementException("Collection is empty.")
        }
    }
}

object vm1 {
    @JvmStatic fun a() {
        throw NoWhenBranchMatchedException()
    }
}

class ib1(@JvmField val a: Throwable)

object jb1 {
    @JvmStatic fun a(result: Any?) = (result as? ib1)?.a
}
