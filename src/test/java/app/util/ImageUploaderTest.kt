/*
 * Checks both sides of ImageUploader. A bitmap must be written as a non-empty JPEG in the cache
 * folder with a content URI. An upload must POST multipart with a fixed boundary and return the
 * body, and a missing file must return an error text.
 */
package app.util

import android.graphics.Bitmap
import app.app
import app.resetFileProvider
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImageUploaderTest {
    private val uploader get() = ImageUploader(app)

    @Before
    fun setUp() = resetFileProvider()

    @Test
    fun savesTheBitmapAndGivesItsProviderUri() {
        val file = uploader.saveBitmapAsJpeg(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        assertTrue(file.length() > 0)
        assertEquals(File(app.cacheDir, "temp_image.jpg"), file)
        assertEquals("content://com.mbest.mom.fileprovider/cache/temp_image.jpg", uploader.getImageUri().toString())
    }

    @Test
    fun uploadPostsTheFileAsMultipart() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("stored"))
        val file = File(app.cacheDir, "photo.jpg").apply { writeText("JPEGDATA") }
        assertEquals("stored", uploader.upload(server.url("/upload").toString(), file))
        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("multipart/form-data;boundary=*****", request.getHeader("Content-Type"))
        // The part is named temp_image.jpg whatever the file's own name, here photo.jpg.
        assertTrue(request.body.readUtf8().contains("filename=\"temp_image.jpg\"\r\nContent-Type: image/jpeg\r\n\r\nJPEGDATA\r\n--*****--"))
        server.shutdown()
    }

    @Test
    fun aMissingFileIsReported() {
        assertEquals("The file does not exist.", uploader.upload("http://127.0.0.1:9/", File(app.cacheDir, "none.jpg")))
    }
}
