/*
 * Encrypts strings with AES in CBC mode and authenticates the plaintext with HMAC-SHA256, both
 * under one fixed key that is decoded from Base64 on every access. encrypt makes a new IV per
 * call, computes the MAC over the plaintext, and packs a two-byte marker, the IV, the MAC and the
 * ciphertext into one array. decrypt cuts its input at fixed offsets into IV (0–16), MAC (16–48)
 * and ciphertext (48–end), decrypts, and returns text only if the recomputed MAC matches. Both
 * methods return null for null input or when anything throws.
 */
package com.telmetor.gifparser.util

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Holds no state: key and iv are getters, so every read of iv produces a fresh random value.
 */
object CryptoUtils {
    // AES 与 HMAC 共用的密钥
    private val key
        get() = Base64.decode("T3hPZlh5RFl4WUh3MzhhZEE3VkhDSG9BWXZJajNsSVY=", Base64.DEFAULT)
    
    // 取随机UUID的前16个字符作为IV
    private val iv
        get() = UUID.randomUUID().toString().substring(0, 16).toByteArray()

    // 输出格式: "!!" + IV(16) + HMAC(32) + 密文
    fun encrypt(content: String?): ByteArray? = try {
        // Null content skips all work, so the result is null.
        content?.let {
            // 生成随机IV
            val iv2 = iv

            // 对明文计算HMAC
            val macHash = run {
                val hmac = Mac.getInstance("HmacSHA256")
                val keySpec = SecretKeySpec(key, "HmacSHA256")
                hmac.init(keySpec)
                // Kotlin's toByteArray() encodes as UTF-8, here and for the cipher input below.
                hmac.doFinal(content.toByteArray())
            }

            val sKeySpec = SecretKeySpec(key, "AES")
            val desCipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            desCipher.init(Cipher.ENCRYPT_MODE, sKeySpec, IvParameterSpec(iv2))

            val secretContent = desCipher.doFinal(content.toByteArray())
            // The capacity is only a hint, for example 32 ciphertext + 32 MAC + 16 IV = 80. The
            // two marker bytes make the output 82 bytes, and the stream grows to fit.
            val os = ByteArrayOutputStream(secretContent.size + macHash.size + iv2.size)
            os.write("!!".toByteArray())
            os.write(iv2)
            os.write(macHash)
            os.write(secretContent)
            os.flush()

            os.toByteArray()
        }
    } catch (e: Exception) {
        // 记录错误
        e.printStackTrace()
        null
    }

    fun decrypt(content: ByteArray?): String? = try {
        content?.let {
            // Input shorter than 48 bytes makes copyOfRange throw, and the catch turns that into
            // null.
            val iv2 = content.copyOfRange(0, 16)
            // 32字节的mac数据用于校验解密后的明文
            val macHash = content.copyOfRange(16, 48)
            val secretContent: ByteArray = content.copyOfRange(48, content.size)
            val sKeySpec = SecretKeySpec(key, "AES")
            val desCipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
            desCipher.init(Cipher.DECRYPT_MODE, sKeySpec, IvParameterSpec(iv2))
            val decode = desCipher.doFinal(secretContent)
            val expectedMac = run {
                val hmac = Mac.getInstance("HmacSHA256")
                val keySpec = SecretKeySpec(key, "HmacSHA256")
                hmac.init(keySpec)
                hmac.doFinal(decode)
            }
            // The comparison takes constant time. On a mismatch only the let block exits, so the
            // method returns null instead of the text.
            if (!MessageDigest.isEqual(expectedMac, macHash)) {
                return@let null
            }
            // Kotlin's String(ByteArray) decodes as UTF-8.
            String(decode)
        }
    } catch (e: Exception) {
        // 记录错误
        e.printStackTrace()
        null
    }
}
