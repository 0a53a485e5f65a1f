/*
 * Loads bitmaps over HTTP with downsampling, and encodes bitmaps to PNG bytes. loadSampledBitmap
 * calls openUrlStream twice for the same URL. The first stream is decoded for bounds only, to
 * learn the image size. The second, fresh stream is decoded with the chosen sample size, because
 * the first one has already been read and closed. openUrlStream opens a GET connection with
 * 3-second read and connect timeouts, and bitmapToPngBytes works in memory.
 */
package core.base.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

object ABImageUtil {
    private val tag = ABImageUtil::class.java.simpleName

    @JvmStatic
    fun loadSampledBitmap(url: String, reqHeight: Int, reqWidth: Int): Bitmap? {
        val inputStream = openUrlStream(url) ?: throw RuntimeException("stream is null")

        // step 1: read bitmap bounds only
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }

        inputStream.use { BitmapFactory.decodeStream(it, null, options) }

        // step 2: pick a power-of-two sample size that fits the requested size
        val imageWidth = options.outWidth
        val imageHeight = options.outHeight

        var inSampleSize = 1
        // Doubles the sample size until both scaled dimensions fit. For example, a 4000x3000 image
        // with reqHeight 1000 and reqWidth 1000 tries 1, then 2, then 4, and stops at 4 (750 by
        // 1000).
        while (true) {
            if (imageHeight / inSampleSize <= reqHeight && imageWidth / inSampleSize <= reqWidth)
                break
            inSampleSize *= 2
        }

        options.inJustDecodeBounds = false
        options.inSampleSize = inSampleSize
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        inputStream.close()

        // step3: get bitmap
        val bitmapStream = openUrlStream(url)
        val bitmap = bitmapStream.use { BitmapFactory.decodeStream(it, null, options) }
        bitmapStream.close()

        return bitmap
    }

    @JvmStatic
    fun openUrlStream(url: String): InputStream {
        val u: URL = URL(url)
        val connection = u.openConnection() as HttpURLConnection
        connection.apply {
            readTimeout = 3000
            connectTimeout = 3000
            requestMethod = "GET"
            doInput = true
            connect()
        }
        // Disconnects before rethrowing, so that a failed stream open does not leave the
        // connection open.
        return try {
            connection.inputStream
        } catch (e: IOException) {
            connection.disconnect()
            throw e
        }
    }

    @JvmStatic
    fun bitmapToPngBytes(bitmap: Bitmap): ByteArray {
        return ByteArrayOutputStream().let { outputStream ->
            outputStream.apply {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, this)
            }.toByteArray()
        }
    }
}
