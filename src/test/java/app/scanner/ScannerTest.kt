/*
 * Runs ScannerActivity against a fake back camera built from Robolectric's camera2 shadows and
 * feeds its image analyzer hand-made luma frames. Before each test the camera and the camera
 * permission are added. Each test then starts the activity, waits until CameraX has bound the
 * analysis use case, pulls the analyzer out of ImageAnalysis by reflection and calls analyze
 * directly. Results are read from the activity's finishing state and result intent. After each
 * test the process-wide camera provider is shut down, so the next test binds afresh.
 */
package app.scanner

import android.Manifest
import android.app.Activity
import android.app.Application
import android.graphics.ImageFormat
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.media.Image
import android.util.Size
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.lifecycle.ProcessCameraProvider
import com.eltalia.browser.R
import com.eltalia.browser.view.ui.scanner.ScannerActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.Code128Writer
import com.google.zxing.qrcode.QRCodeWriter
import java.nio.ByteBuffer
import app.testing.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder

@RunWith(RobolectricTestRunner::class)
class ScannerTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    /** A camera frame of [size] x [size] pixels whose plane 0 holds [luma]. */
    private class Frame(private val format: Int, private val luma: ByteArray, private val size: Int) : ImageProxy {
        // Set by close, so tests can check that the analyzer releases each frame it is given,
        // whether or not a code is found.
        var closed = false
        override fun close() { closed = true }
        override fun getCropRect() = Rect(0, 0, size, size)
        override fun setCropRect(rect: Rect?) {}
        override fun getFormat() = format
        override fun getHeight() = size
        override fun getWidth() = size
        // One plane with one byte per pixel and a row stride equal to the width, so index x + y *
        // size addresses pixel (x, y).
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = arrayOf(object : ImageProxy.PlaneProxy {
            override fun getRowStride() = size
            override fun getPixelStride() = 1
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(luma)
        })
        // Throws if the analyzer asks for image info, which the tests do not supply.
        override fun getImageInfo(): ImageInfo = error("not read")
        override fun getImage(): Image? = null
    }

    /** A YUV frame with [text] drawn as a QR code, dark on light unless [inverted]. */
    private fun qrFrame(text: String, inverted: Boolean = false, format: Int = ImageFormat.YUV_420_888): Frame {
        // A 200 by 200 bit matrix in which true marks a dark module.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)
        // Byte 0 is black and -1 (0xFF unsigned) is white. A pixel is dark when its module bit
        // differs from inverted, so inverted swaps the two colours. Index i maps to column i % 200
        // and row i / 200; for example, 401 is column 1, row 2.
        val luma = ByteArray(200 * 200) { if (matrix[it % 200, it / 200] != inverted) 0 else -1 }
        return Frame(format, luma, 200)
    }


    /** One back camera, through Robolectric's camera2 shadows, and the permission to use it. */
    @Before
    fun addCamera() {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).apply {
            set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_BACK)
            set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
            set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
            // Output sizes per internal format: 0x21 JPEG (BLOB), 0x22 PRIVATE (preview), 0x23 YUV_420_888 (analysis).
            val builder = StreamConfigurationMapBuilder.newBuilder()
            // Two sizes for each of the three formats gives six outputs in all.
            for (size in listOf(Size(640, 480), Size(320, 240))) for (format in 0x21..0x23) builder.addOutputSize(format, size)
            set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, builder.build())
        }
        // Camera id "0" is registered with the shadow camera manager, so CameraX finds one
        // back-facing camera.
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    /** CameraX keeps one provider per process: shut it down so the next test starts it anew. */
    @After
    fun shutDownCamera() {
        // get blocks until the provider is ready. shutdownAsync returns a future, which is polled
        // until done.
        val shutdown = ProcessCameraProvider.getInstance(app).get().shutdownAsync()
        waitFor { shutdown.isDone }
    }

    /** Starts the scanner from its own start and waits until CameraStarter has bound both use cases. */
    private fun startScanner(): ScannerActivity {
        val activity = Robolectric.buildActivity(ScannerActivity::class.java).setup().get()
        val provider = ProcessCameraProvider.getInstance(app)
        // Waits for three things: the analysis use case exists, the provider future is done, and
        // the provider has that use case bound. Only then is the analyzer in place.
        waitFor { activity.imageAnalysis != null && provider.isDone && provider.get().isBound(activity.imageAnalysis) }
        return activity
    }

    /** The analyzer that CameraStarter set, to which the camera hands its frames (ImageAnalysis has no getter). */
    private fun analyzerOf(activity: ScannerActivity): ImageAnalysis.Analyzer? {
        // Reads the private field by name. The value is null once the analyzer has been cleared.
        val field = ImageAnalysis::class.java.getDeclaredField("mSubscribedAnalyzer").apply { isAccessible = true }
        return field.get(activity.imageAnalysis) as ImageAnalysis.Analyzer?
    }

    @Test
    fun scannedQrCodeFinishesTheScannerWithItsText() {
        val activity = startScanner()
        // The text includes a space, and it must come back unchanged in the EXTRA_SCANNER extra.
        val frame = qrFrame("https://example.org/a b")
        // analyze is called on the test thread, so the result is set before the next line runs.
        analyzerOf(activity)!!.analyze(frame)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("https://example.org/a b", shadowOf(activity).resultIntent.getStringExtra("EXTRA_SCANNER"))
        assertTrue(frame.closed)
        // The analyzer is cleared, so frames still queued give no second result.
        assertNull(analyzerOf(activity))
    }

    @Test
    fun invertedCodeIsFoundByTheSecondPass() {
        val activity = startScanner()
        // The frame holds light modules on a dark ground, and its text still comes back as the
        // result.
        analyzerOf(activity)!!.analyze(qrFrame("light on dark", inverted = true))
        assertEquals("light on dark", shadowOf(activity).resultIntent.getStringExtra("EXTRA_SCANNER"))
    }

    @Test
    fun frameInAnotherFormatIsSkipped() {
        val activity = startScanner()
        // The same kind of QR frame, but reported as JPEG: the frame is closed, the activity keeps
        // running and no result is set.
        val frame = qrFrame("https://example.org/", format = ImageFormat.JPEG)
        analyzerOf(activity)!!.analyze(frame)
        assertTrue(frame.closed)
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).resultIntent)
    }

    @Test
    fun frameWithoutCodeReturnsNothingAndIsClosed() {
        val activity = startScanner()
        // An all-white frame with no code in it.
        val frame = Frame(ImageFormat.YUV_420_888, ByteArray(200 * 200) { -1 }, 200)
        analyzerOf(activity)!!.analyze(frame)
        assertTrue(frame.closed)
        // Other bar codes are not QR codes.
        val bars = Code128Writer().encode("12345", BarcodeFormat.CODE_128, 200, 200)
        // A Code 128 bar code drawn with the same pixel mapping sets no result either.
        analyzerOf(activity)!!.analyze(Frame(ImageFormat.YUV_420_888, ByteArray(200 * 200) { if (bars[it % 200, it / 200]) 0 else -1 }, 200))
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).resultIntent)
        // The close label leaves without a result.
        activity.findViewById<android.view.View>(R.id.tv_btn_close)!!.performClick()
        // The close label finishes the activity, and resultIntent stayed null before the click.
        assertTrue(activity.isFinishing)
    }
}
