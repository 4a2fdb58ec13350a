/*
 * Prepares a single JPEG in the app cache and posts it as multipart form data. cacheFile fixes one
 * path that saveBitmapAsJpeg overwrites and getImageUri exposes, while upload streams any given
 * file to a URL. upload returns failures as text in the same String it uses for the server's
 * reply, so callers cannot tell the two apart by type.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.mbest.mom.R
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class ImageUploader(val context: Context) {
    /**
     * Resolved once on first use; every save and every URI refers to this same name inside
     * cacheDirectory().
     */
    val cacheFile: File by lazy {
        File(context.cacheDirectory(), context.getString(R.string.temp_image_file_name))
    }

    fun getImageUri(): Uri {
        // From Android N a content URI is issued through the FileProvider whose authority is the
        // package name plus .fileprovider, which the manifest must declare; older versions get a
        // plain file URI.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", cacheFile)
        } else {
            Uri.fromFile(cacheFile)
        }
    }

    fun saveBitmapAsJpeg(bitmap: Bitmap): File {
        val file = cacheFile

        // Any earlier image is removed first, so each call replaces the one cached file.
        if (file.exists()) {
            file.delete()
        }

        file.createNewFile()

        FileOutputStream(file).use { outputStream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        }
        // The bitmap is recycled after it is written at full quality, so callers must not draw or
        // reuse it afterwards.
        bitmap.recycle()

        return file
    }

    fun upload(uploadUrl: String, sourceFile: File): String {
        val imageName = context.getString(R.string.temp_image_file_name)
        // A missing path or a directory returns a message before any connection is opened.
        if (!sourceFile.isFile) {
            return context.getString(R.string.file_exist_error_msg)
        }

        val stringBuilder = StringBuilder()
        var fileInputStream: FileInputStream? = null
        var connection: HttpURLConnection? = null

        try {
            val buffer: ByteArray
            val separator = "*****"
            val lineEnd = "\r\n"
            val twoHyphens = "--"
            val maxBufferSize = 1024 * 1024

            fileInputStream = FileInputStream(sourceFile)

            connection = URL(uploadUrl).openConnection() as HttpURLConnection
            connection.doInput = true
            connection.doOutput = true
            connection.useCaches = false
            connection.requestMethod = "POST"
            connection.setRequestProperty("Connection", "Keep-Alive")
            connection.setRequestProperty("ENCTYPE", "multipart/form-data")
            // The boundary named here must match the dash-prefixed markers written around the part
            // below.
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=$separator")
            connection.setRequestProperty("uploadFile", imageName)

            val dataOutputStream = DataOutputStream(connection.outputStream)

            // Multipart body with a single JPEG part named "uploadFile"
            dataOutputStream.writeBytes(twoHyphens + separator + lineEnd)
            dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"uploadFile\"; filename=\"$imageName\"$lineEnd")
            dataOutputStream.writeBytes("Content-Type: image/jpeg" + lineEnd)
            dataOutputStream.writeBytes(lineEnd)

            var bytesAvailable = fileInputStream.available()
            // Each read is capped at 1 MiB, so a 2.5 MiB file is read as 1 MiB, 1 MiB, then 0.5
            // MiB; an empty file gives a zero-length buffer and no body bytes.
            var bufferSize = bytesAvailable.coerceAtMost(maxBufferSize)
            buffer = ByteArray(bufferSize)
            var bytesRead = fileInputStream.read(buffer, 0, bufferSize)

            while (bytesRead > 0) {
                dataOutputStream.write(buffer, 0, bufferSize)
                bytesAvailable = fileInputStream.available()
                bufferSize = bytesAvailable.coerceAtMost(maxBufferSize)
                bytesRead = fileInputStream.read(buffer, 0, bufferSize)
            }

            dataOutputStream.writeBytes(lineEnd)
            // The closing boundary carries trailing dashes to end the multipart body.
            dataOutputStream.writeBytes(twoHyphens + separator + twoHyphens + lineEnd)

            val byteArrayOutputStream = ByteArrayOutputStream()
            val byteBuffer = ByteArray(4096)
            // Reading the input stream completes the request and waits for the reply; an error
            // status surfaces as an exception handled below.
            val inputStream: InputStream = connection.inputStream

            while (true) {
                val size = inputStream.read(byteBuffer)
                if (size == -1) break
                byteArrayOutputStream.write(byteBuffer, 0, size)
            }

            // The bytes become text with the platform default charset.
            stringBuilder.append(byteArrayOutputStream.toString())
            byteArrayOutputStream.close()
            inputStream.close()

            fileInputStream.close()
            dataOutputStream.flush()
            dataOutputStream.close()

        } catch (e: Exception) {
            // Any exception becomes its message, or the default error string when the message is
            // empty.
            return e.errorMessage(context)
        } finally {
            // A failed upload leaves its file open and its connection up unless released here.
            fileInputStream?.close()
            connection?.disconnect()
        }

        return stringBuilder.toString()
    }
}
