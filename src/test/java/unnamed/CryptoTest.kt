/*
 * Checks the parameter and key builders on MultiHolder, plus the hex and security-provider helpers
 * from AppUtilsKt. Most cases build something from a holder and compare either the result or,
 * through fails, the exact GeneralSecurityException message. Keys with an ID get an output prefix
 * of one marker byte followed by the four-byte ID, while variants without a prefix must be built
 * without an ID.
 */
package unnamed

import java.math.BigInteger
import java.security.*
import org.junit.Assert.*
import org.junit.Test
import unnamed.GcmSivVariant.*
import unnamed.VariantValue as V

private const val NEED_ID = "Cannot create key without ID requirement with parameters with ID requirement"
private const val NO_ID = "Cannot create key with ID requirement with parameters without ID requirement"
/**
 * Used for every expected failure; subclasses such as InvalidAlgorithmParameterException also
 * match.
 */
private val GSE = GeneralSecurityException::class.java

class CryptoTest {
    /**
     * The message must match exactly, not by prefix.
     */
    private fun fails(message: String, block: () -> Any?) = assertEquals(message, assertThrows(GSE) { block() }.message)

    /**
     * Each Int is truncated to a byte, so 0xff becomes -1.
     */
    private fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

    @Test
    fun fromAsciiStringKeepsPrintableAscii() {
        val format = KeyFormat()
        val holder = MultiHolder.fromAsciiString("!a~", V.TINK, format)
        assertEquals(21, holder.kind.toInt())
        assertSame(format, holder.first)
        assertEquals("!a~", holder.second)
        assertSame(V.TINK, holder.third)
        assertEquals("", MultiHolder.fromAsciiString("", V.TINK, format).second)
        // Only characters from ! to ~ pass: space, tab, DEL and non-ASCII letters are rejected,
        // while the empty string is accepted.
        for (s in listOf("a b", "a\tb", "\u007f", "é")) assertThrows(GSE) { MultiHolder.fromAsciiString(s, V.TINK, format) }
    }

    @Test
    fun cmacParametersCheckSizes() {
        val holder = MultiHolder(23.toByte())
        // The key size is checked before the tag size, so this message comes back while only the
        // tag is set.
        fails("key size not set") { holder.buildHmacParameters() }
        holder.setTagSize(10)
        fails("key size not set") { holder.buildHmacParameters() }
        holder.setAesKeySize(32)
        val params = holder.buildHmacParameters()!!
        assertEquals(listOf(32, 10), listOf(params.keySizeBytes, params.tagSizeBytes))
        // The variant is DEFAULT when none is set.
        assertSame(V.DEFAULT, params.variant)
        holder.setAesKeySize(16)
        holder.setTagSize(16)
        // 24 bytes is refused when it is set, and the message gives the size in bits: 24 × 8 =
        // 192.
        val e = assertThrows(InvalidAlgorithmParameterException::class.java) { holder.setAesKeySize(24) }
        assertTrue(e.message!!.startsWith("Invalid key size 192;"))
        // Tag sizes 10 and 16 pass; 9 and 17 fail.
        for (size in intArrayOf(9, 17)) assertThrows(GSE) { holder.setTagSize(size) }
        val noTag = MultiHolder(23.toByte())
        noTag.setAesKeySize(16)
        fails("tag size not set") { noTag.buildHmacParameters() }
    }

    /**
     * The parameters always ask for a 16-byte key; size changes only the zero-filled key material.
     */
    private fun gcmSiv(v: GcmSivVariant, id: Int?, size: Int = 16) =
        MultiHolder(GcmSivParams(16, v), SecretBytesHolder(ByteSequence.copyOf(ByteArray(size))), id, 0).buildAesGcmSivKey()!!

    @Test
    fun aesGcmSivKeyChecksAndPrefixes() {
        assertEquals(0, gcmSiv(NO_PREFIX, null).outputPrefix.data.size)
        // CRUNCHY puts 0x00 and TINK 0x01 before the ID in big-endian order, so 0x1ff becomes 00
        // 00 01 ff.
        assertArrayEquals(bytes(0, 1, 2, 3, 4), gcmSiv(CRUNCHY, 0x01020304).outputPrefix.data)
        assertArrayEquals(bytes(1, 0, 0, 1, 0xff), gcmSiv(TINK, 0x1ff).outputPrefix.data)
        val missing = "Cannot build without parameters and/or key material"
        fails(missing) { MultiHolder(null, SecretBytesHolder(ByteSequence.copyOf(ByteArray(16))), null, 0).buildAesGcmSivKey() }
        fails(missing) { MultiHolder(GcmSivParams(16, NO_PREFIX), null, null, 0).buildAesGcmSivKey() }
        fails("Key size mismatch") { gcmSiv(NO_PREFIX, null, 32) }
        fails(NEED_ID) { gcmSiv(TINK, null) }
        fails(NO_ID) { gcmSiv(NO_PREFIX, 7) }
    }

    /**
     * 2^2047 + 1 has exactly 2048 bits; shifting it right once leaves 2^2046, which has 2047 bits
     * and fails the size check.
     */
    private val modulus = BigInteger.ONE.shiftLeft(2047).add(BigInteger.ONE)

    private fun rsa(v: V, m: BigInteger? = modulus, id: Int? = 5) = MultiHolder(RsaPkcs1Params(2048, v), m, id, 0).buildRsaKey()!!

    @Test
    fun rsaKeyChecksAndPrefixes() {
        val key = rsa(V.NO_PREFIX, id = null)
        assertSame(modulus, key.modulus)
        assertEquals(0, key.outputPrefix.data.size)
        // CRUNCHY and LEGACY share the 0x00 marker.
        for (v in listOf(V.CRUNCHY, V.LEGACY)) assertArrayEquals(bytes(0, 0, 0, 0, 5), rsa(v).outputPrefix.data)
        assertArrayEquals(bytes(1, 0, 0, 0, 5), rsa(V.TINK).outputPrefix.data)
        fails("Got modulus size 2047, but parameters requires modulus size 2048") { rsa(V.TINK, modulus.shiftRight(1)) }
        fails("Cannot build without parameters") { MultiHolder(null, modulus, 5, 0).buildRsaKey() }
        fails("Cannot build without modulus") { rsa(V.TINK, null) }
        fails(NEED_ID) { rsa(V.TINK, id = null) }
        fails(NO_ID) { rsa(V.NO_PREFIX) }
    }

    @Test
    fun hexToBytesAndSecurityProvider() {
        // Hex digits may be in either case; an odd number of digits fails.
        assertArrayEquals(bytes(0x1f, 0xa0), AppUtilsKt.hexToBytes("1fA0"))
        assertNull(runCatching { AppUtilsKt.hexToBytes("1f0") }.getOrNull())
        val names = AppUtilsKt.securityProviderNames
        // Installed providers are saved before removal so the finally block can put them back.
        val saved = names.mapNotNull { Security.getProvider(it) }
        names.forEach { Security.removeProvider(it) }
        try {
            assertNull(AppUtilsKt.getSecurityProvider())
            // With only the third name installed, that provider is returned; once the first name
            // is added too, it wins, so earlier names in the list take precedence.
            for (name in listOf(names[2], names[0])) {
                val provider = object : Provider(name, 1.0, "") {}
                Security.addProvider(provider)
                assertSame(provider, AppUtilsKt.getSecurityProvider())
            }
        } finally {
            names.forEach { Security.removeProvider(it) }
            saved.forEach { Security.addProvider(it) }
        }
    }
}
