package app.security

import app.async.AppHelper
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES/CBC over text padded with null characters to the block size ([AppHelper.padToBlock]); cipher
 * text travels as lower-case hex. [mode] picks what [transform] does: 0 encrypts, 1 decrypts.
 */
class StringCipher @JvmOverloads constructor(key: String, iv: String, private val mode: Int = 0) {
    private val keySpec = SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES")
    private val ivSpec = IvParameterSpec(iv.toByteArray(Charsets.UTF_8))

    /** The encrypted bytes of text. */
    fun encryptBytes(text: String): ByteArray? = run(Cipher.ENCRYPT_MODE, AppHelper.padToBlock(text).toByteArray(Charsets.UTF_8))

    fun encrypt(text: String): String = AppHelper.bytesToHex(encryptBytes(text)!!)

    /** The text of hex cipher text, without its null padding. */
    fun decrypt(hex: String): String {
        val bytes = run(Cipher.DECRYPT_MODE, AppHelper.hexToBytes(hex)!!)
        return String(bytes, Charsets.UTF_8).trimEnd('\u0000')
    }

    fun transform(text: String): String = if (mode == 1) decrypt(text) else encrypt(text)

    private fun run(opmode: Int, input: ByteArray): ByteArray =
        Cipher.getInstance("AES/CBC/NoPadding").run {
            init(opmode, keySpec, ivSpec)
            doFinal(input)
        }
}
