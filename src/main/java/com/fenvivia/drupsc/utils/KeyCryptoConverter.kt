/*
 * Encrypts and decrypts strings with AES as Base64 text. encode and decode are a matched AES-GCM
 * pair: a random 12-byte IV is placed before the ciphertext, and any failure is rethrown as a
 * generic Exception. decryptUrl reads URL-escaped Base64 and decrypts it with AES-CBC, returning
 * null on failure.
 */
package com.fenvivia.drupsc.utils

import android.util.Base64

import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.security.SecureRandom
import java.util.Arrays

import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class KeyCryptoConverter {
    private val secureRandom = SecureRandom()

    companion object {
        private const val GCM_IV_LENGTH = 12
        private const val GCM_TAG_LENGTH = 16
        private const val SECRET_ALGO = "AES"
        private const val CIPHER_INSTANCE_NAME = "AES/GCM/NoPadding"
    }

    /**
     * Uses the key's UTF-8 bytes unchanged, so they must total 16, 24 or 32 bytes or cipher init
     * fails.
     */
    private fun getSecretKeySpec(key: String): SecretKeySpec {
        val keyBytes = key.toByteArray(StandardCharsets.UTF_8)
        return SecretKeySpec(keyBytes, SECRET_ALGO)
    }


    @Throws(Exception::class)
    fun encode(encKey: String, content: String?): String? {
        if (content == null) return null
        return try {

            val byteIV = ByteArray(GCM_IV_LENGTH)
            secureRandom.nextBytes(byteIV)

            // Tag length is given in bits: 16 bytes times 8 gives 128.
            val parameterSpec = GCMParameterSpec(GCM_TAG_LENGTH * 8, byteIV)
            val cipher = Cipher.getInstance(CIPHER_INSTANCE_NAME)
            cipher.init(Cipher.ENCRYPT_MODE, getSecretKeySpec(encKey), parameterSpec)

            val encryptedContentBytes = cipher.doFinal(content.toByteArray(StandardCharsets.UTF_8))
            // The layout is the IV, then the ciphertext with the tag that doFinal appends: 5
            // content bytes give 12 + 5 + 16 = 33 bytes before Base64.
            val byteBuffer = ByteArray(byteIV.size + encryptedContentBytes.size)

            System.arraycopy(byteIV, 0, byteBuffer, 0, GCM_IV_LENGTH)
            System.arraycopy(encryptedContentBytes, 0, byteBuffer, GCM_IV_LENGTH, encryptedContentBytes.size)


            Base64.encodeToString(byteBuffer, Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
            throw Exception("CONTENT_ENCODE_ERROR")
        }
    }

    @Throws(Exception::class)
    fun decode(decKey: String, content: String?): String? {
        if (content == null) return null
        return try {
            val byteBuffer = Base64.decode(content, Base64.DEFAULT)
            val byteIV = ByteArray(GCM_IV_LENGTH)
            // Reads back the 12-byte IV that encode placed first; input shorter than that fails
            // here and surfaces as CONTENT_DECODE_ERROR.
            System.arraycopy(byteBuffer, 0, byteIV, 0, GCM_IV_LENGTH)

            val parameterSpec = GCMParameterSpec(GCM_TAG_LENGTH * 8, byteIV)
            val cipher = Cipher.getInstance(CIPHER_INSTANCE_NAME)
            cipher.init(Cipher.DECRYPT_MODE, getSecretKeySpec(decKey), parameterSpec)

            // Decrypts everything after the IV; a wrong key or altered data fails tag verification
            // and is reported the same way.
            val plainContent = cipher.doFinal(byteBuffer, GCM_IV_LENGTH, byteBuffer.size - GCM_IV_LENGTH)
            String(plainContent, StandardCharsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            throw Exception("CONTENT_DECODE_ERROR")
        }
    }




    fun decryptUrl(encryptedData: String, key: String): String? {
        return try {
            val keyBytes: ByteArray = key.toByteArray(StandardCharsets.UTF_8)
            // Pads with zero bytes or truncates to exactly 16 bytes, so any key length yields an
            // AES-128 key; a 10-byte key gains six zero bytes.
            val newKeyBytes = Arrays.copyOf(keyBytes, 16)

            // Restores escapes such as %2B to + before Base64 decoding.
            val cipherText: ByteArray = Base64.decode(
                URLDecoder.decode(
                    encryptedData,
                    StandardCharsets.UTF_8.toString()
                ), Base64.DEFAULT
            )
            // The IV is fixed rather than read from the input.
            val ivBytes = ByteArray(16) { 0 }
            val iv = IvParameterSpec(ivBytes)

            val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(newKeyBytes, "AES"), iv)
            val decryptedBytes: ByteArray = cipher.doFinal(cipherText)
            String(decryptedBytes, StandardCharsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
