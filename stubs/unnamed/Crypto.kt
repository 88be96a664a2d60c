// Stand-in for the bundled crypto library's byte sequences, key parameters, keys and error helpers.
package unnamed

import java.math.BigInteger
import java.nio.ByteBuffer
import java.security.GeneralSecurityException

class ByteSequence private constructor(val data: ByteArray) {
    companion object {
        @JvmStatic
        fun copyOf(bytes: ByteArray) = ByteSequence(bytes.copyOf())
    }
}

class SecretBytesHolder(val bytes: Any)

class KeyFormat

enum class VariantValue {
    NO_PREFIX, CRUNCHY, LEGACY, TINK;

    companion object {
        // Parameters built without a chosen variant get no output prefix.
        @JvmField
        val DEFAULT = NO_PREFIX
    }
}

enum class GcmSivVariant { NO_PREFIX, CRUNCHY, TINK }

/**
 * Sizes are not checked here, unlike the library's AES-CMAC parameters builder, which accepts only
 * 16- or 32-byte keys and 10- to 16-byte tags.
 */
class CmacParams(val keySizeBytes: Int, val tagSizeBytes: Int, val variant: VariantValue?)

class GcmSivParams(val keySizeBytes: Int, val variant: GcmSivVariant) {
    fun hasIdRequirement() = variant !== GcmSivVariant.NO_PREFIX
}

class RsaPkcs1Params(val modulusSizeBits: Int, val variant: VariantValue) {
    fun hasIdRequirement() = variant !== VariantValue.NO_PREFIX
}

class GcmSivKey(
    val parameters: GcmSivParams,
    val keyMaterial: SecretBytesHolder,
    val outputPrefix: ByteSequence,
    val idRequirement: Int?,
)

class RsaPkcs1Key(
    val parameters: RsaPkcs1Params,
    val modulus: BigInteger,
    val outputPrefix: ByteSequence,
    val idRequirement: Int?,
)

object OutputPrefixes {
    val EMPTY = ByteSequence.copyOf(ByteArray(0))

    // One marker byte, then the key ID in 4 big-endian bytes.
    private fun prefix(marker: Int, id: Int?) =
        ByteSequence.copyOf(ByteBuffer.allocate(5).put(marker.toByte()).putInt(id!!).array())

    fun legacyPrefix(id: Int?) = prefix(0, id)

    fun tinkPrefix(id: Int?) = prefix(1, id)
}

object ErrorHelper {
    @JvmStatic
    @Throws(GeneralSecurityException::class)
    fun fail(message: String): Nothing = throw GeneralSecurityException(message)

    @JvmStatic
    fun noWhenBranch(): Nothing = throw NoWhenBranchMatchedException()
}

object StateErrors {
    @JvmStatic
    fun illegalState(message: String): Nothing = throw IllegalStateException(message)
}
