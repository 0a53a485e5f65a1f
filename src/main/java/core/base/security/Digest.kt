/*
 * Hashes bytes or strings with the named MessageDigest algorithm, returning raw bytes or lowercase
 * hex. String overloads encode with the platform default charset and pass the bytes to the
 * byte-array methods. Each call gets a fresh MessageDigest, so calls share no digest state.
 */
package core.base.security

import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

@Suppress("MemberVisibilityCanBePrivate")
public class Digest(private var algorithm: String) {

    fun digest2(data: ByteArray): ByteArray {
        try {
            return MessageDigest.getInstance(algorithm).digest(data) //计算摘要, 返回字节数组
        } catch (e: NoSuchAlgorithmException) {
            throw AssertionError(e)
        }
    }

    fun digest3(data: String): ByteArray {
        val dataBytes = data.toByteArray(Charset.defaultCharset()) //转为默认字符集的字节数组
        return digest2(data = dataBytes)
    }


    fun hexDigest(data: ByteArray): String {
        val builder = StringBuilder()
        for (b in digest2(data = data)) {
            // Masking with 0xff turns a negative byte such as -1 into 255, printed as ff, and %02x
            // pads 10 to 0a.
            builder.append(String.format("%02x", b.toInt() and 0xff))
        }
        return builder.toString()
    }

    fun hexDigest(data: String): String {
        val dataBytes = data.toByteArray(Charset.defaultCharset())
        return hexDigest(data = dataBytes)
    }


    companion object {
        @JvmField
        public val md5: Digest = Digest(algorithm = "MD5")

        @JvmField
        public val sha256: Digest = Digest(algorithm = "SHA-256")
    }
}
