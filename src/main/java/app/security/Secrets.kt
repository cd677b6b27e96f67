package app.security

import app.storage.StoragePaths
import java.io.File
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

// AES-GCM for stored secrets (API keys, headers). The key is made once and kept in the app's
// private files; encrypted text is base64 of IV + ciphertext.
private val key: SecretKeySpec? by lazy {
    val dir = StoragePaths.filesDir ?: return@lazy null
    val file = File(dir, "secret.key")
    val bytes = if (file.exists()) file.readBytes() else ByteArray(32).also {
        SecureRandom().nextBytes(it)
        file.writeBytes(it)
    }
    SecretKeySpec(bytes, "AES")
}

/** The encrypted form; "" for "" or when no key can be had. */
fun String.encrypted(): String {
    if (isEmpty()) return ""
    val k = key ?: return ""
    val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
    val cipher = Cipher.getInstance("AES/GCM/NoPadding")
    cipher.init(Cipher.ENCRYPT_MODE, k, GCMParameterSpec(128, iv))
    return Base64.getEncoder().encodeToString(iv + cipher.doFinal(toByteArray()))
}

/** The plain text; "" when this is not text that [encrypted] made with this app's key. */
fun String.decrypted(): String {
    if (isEmpty()) return ""
    val k = key ?: return ""
    return runCatching {
        val raw = Base64.getDecoder().decode(this)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, k, GCMParameterSpec(128, raw, 0, 12))
        String(cipher.doFinal(raw, 12, raw.size - 12))
    }.getOrDefault("")
}
