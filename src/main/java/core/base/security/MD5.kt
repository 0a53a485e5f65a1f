package core.base.security

import core.base.log.L
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * MD5 哈希计算
 */
public object MD5 {


    @JvmStatic //生成JVM静态方法, Java 调用时无需经过 INSTANCE
    public fun hash(str: String): String {
        try {
            val md5 = MessageDigest.getInstance("MD5")

            md5.update(str.toByteArray(Charset.defaultCharset()))  // appends bytes to the digest
            val digest = md5.digest()

            val n_stringBuffer = StringBuffer("")
            for (nDigit in digest) {
                var n = nDigit.toInt()
                if (n < 0) {
                    // Bytes are signed, so -1 becomes 255.
                    n += 256
                }
                // Pads one-digit values, e.g. 10 gives "0a", so the result is always 32
                // characters.
                if (n < 16) {
                    n_stringBuffer.append("0")
                }
                n_stringBuffer.append(Integer.toHexString(n)) //Returns a string representation of the unsigned integer value represented by the argument in hexadecimal
            }
            return n_stringBuffer.toString()
        } catch (exception: NoSuchAlgorithmException) {
            L.errorWithTag(tag, "MD5加密失败, ", exception)
        }
        // Reached only when MD5 is unavailable. Callers then get an empty string, not an
        // exception.
        return ""
    }

    /**
     * Log entries are tagged "Digest".
     */
    private var tag = Digest.md5::class.java.simpleName
}
