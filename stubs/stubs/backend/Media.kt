// Stand-in media for the app's backend (see StubServer.kt): the HLS playlists and segments, PDFs and
// thumbnails the real backend's URLs point to, made by code, and the two ciphers the app reads
// (KeyCryptoConverter.decryptUrl for video URLs, KeyCryptoConverter.decode for the Razorpay key).
package stubs.backend

import java.io.ByteArrayOutputStream
import java.awt.image.BufferedImage
import java.net.URLEncoder
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.imageio.ImageIO

/** Heights of the HLS variants and their bandwidths. */
internal val VARIANTS = mapOf(360 to 800_000, 720 to 2_500_000)

internal fun hlsMaster() = "#EXTM3U\n#EXT-X-VERSION:3\n" + VARIANTS.entries.joinToString("") { (h, bw) ->
    "#EXT-X-STREAM-INF:BANDWIDTH=$bw,RESOLUTION=${h * 16 / 9}x$h\n$h.m3u8\n"
}

/** A VOD playlist of 10-second segments covering [seconds]. */
internal fun hlsVariant(h: Int, seconds: Int) = buildString {
    append("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n")
    for (i in 0 until segments(seconds)) append("#EXTINF:${minOf(10, seconds - i * 10)}.0,\n$h/$i.ts\n")
    append("#EXT-X-ENDLIST\n")
}

internal fun segments(seconds: Int) = (seconds + 9) / 10

/** A valid MPEG-TS segment holding only its program tables (PAT and a PMT with one H.264 stream). */
internal fun tsSegment(): ByteArray {
    fun crc(b: ByteArray): Int {
        var c = -1
        for (x in b) { c = c xor (x.toInt() and 0xFF shl 24); repeat(8) { c = if (c < 0) (c shl 1) xor 0x04C11DB7 else c shl 1 } }
        return c
    }
    fun packet(pid: Int, table: Int, ext: Int, payload: List<Int>): ByteArray {
        val len = payload.size + 9
        val sec = (listOf(table, 0xB0 or (len shr 8), len and 0xFF, ext shr 8, ext and 0xFF, 0xC1, 0, 0) + payload).map { it.toByte() }.toByteArray()
        val c = crc(sec)
        val p = ByteArray(188) { -1 }
        (byteArrayOf(0x47, (0x40 or (pid shr 8)).toByte(), pid.toByte(), 0x10, 0) + sec +
            byteArrayOf((c ushr 24).toByte(), (c ushr 16).toByte(), (c ushr 8).toByte(), c.toByte())).copyInto(p)
        return p
    }
    return packet(0, 0, 1, listOf(0, 1, 0xF0, 0)) + packet(0x1000, 2, 1, listOf(0xE1, 0, 0xF0, 0, 0x1B, 0xE1, 0, 0xF0, 0))
}

/** A one-page PDF showing [text] (ASCII). */
internal fun pdf(text: String): ByteArray {
    val body = "BT /F1 18 Tf 72 720 Td (${text.replace(Regex("[()\\\\]"), "")}) Tj ET"
    val objs = listOf(
        "<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
        "<< /Length ${body.length} >>\nstream\n$body\nendstream",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>")
    val sb = StringBuilder("%PDF-1.4\n")
    val offsets = objs.mapIndexed { i, o -> sb.length.also { sb.append("${i + 1} 0 obj\n$o\nendobj\n") } }
    val xref = sb.length
    sb.append("xref\n0 ${objs.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { sb.append(String.format("%010d 00000 n \n", it)) }
    sb.append("trailer\n<< /Size ${objs.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return sb.toString().toByteArray(Charsets.ISO_8859_1)
}

/** A 160x90 PNG in a colour taken from [name], with a white band. */
internal fun png(name: String): ByteArray {
    val img = BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB)
    val colour = name.hashCode() and 0x7F7F7F
    for (x in 0 until 160) for (y in 0 until 90) img.setRGB(x, y, if (y in 60..74) 0xFFFFFF else colour)
    return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
}

/** AES-128-CBC, zero IV, Base64, then URL-encoded: what KeyCryptoConverter.decryptUrl undoes. */
internal fun encryptUrl(key: String, url: String): String {
    val c = Cipher.getInstance("AES/CBC/PKCS5Padding")
    c.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray().copyOf(16), "AES"), IvParameterSpec(ByteArray(16)))
    return URLEncoder.encode(Base64.getEncoder().encodeToString(c.doFinal(url.toByteArray())), "UTF-8")
}

/** Base64 of IV(12) + AES-GCM ciphertext and tag: what KeyCryptoConverter.decode undoes. */
internal fun encryptKey(key: String, text: String): String {
    val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
    val c = Cipher.getInstance("AES/GCM/NoPadding")
    c.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"), GCMParameterSpec(128, iv))
    return Base64.getEncoder().encodeToString(iv + c.doFinal(text.toByteArray()))
}
