/*
 * Looks for QR codes in CameraX frames with ZXing. Each YUV frame's first plane is copied and
 * decoded once as-is and once with inverted brightness. Every successful decode is passed to
 * onQrCodesDetected, so one frame can report up to two results. The frame is closed on every path,
 * whether or not a code is found.
 */
package app.browser.core.view.ui.scanner;

import android.graphics.ImageFormat;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.google.zxing.common.HybridBinarizer;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.InvertedLuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;

import kotlin.collections.ArraysKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Analyzer to find QR codes.
 * When a QR code is found, [onQrCodesDetected] is called.
 */
public final class QrCodeAnalyzer implements ImageAnalysis.Analyzer {

	/**
	 * Boxed YUV format codes checked against imageProxy.getFormat(). Any other format is skipped.
	 */
	public final List<Integer> allowedFormats;
	/**
	 * Reused for every frame and for both passes of each frame.
	 */
	public final MultiFormatReader reader;
	/**
	 * Called once for each successful decode. A frame that decodes both ways calls it twice.
	 */
	public final Function1<Result, Unit> onQrCodesDetected;

	@SuppressWarnings("unchecked")
	public QrCodeAnalyzer(final Function1<? super Result, Unit> onQrCodesDetected) {
		this.onQrCodesDetected = (Function1<Result, Unit>) onQrCodesDetected;
		// YUV_420_888, YUV_422_888 and YUV_444_888 image formats
		final Integer[] yuvFormats = new Integer[]{ImageFormat.YUV_420_888, ImageFormat.YUV_422_888, ImageFormat.YUV_444_888};
		// An ArrayList of the three YUV formats.
		allowedFormats = CollectionsKt.arrayListOf(yuvFormats);
		final MultiFormatReader qrReader = new MultiFormatReader();
		// The QR-only hint is applied once here; decodeWithState keeps it.
		final Map map = Collections.singletonMap(DecodeHintType.POSSIBLE_FORMATS, ArraysKt.asList(new BarcodeFormat[]{BarcodeFormat.QR_CODE}));
		// Limits the reader to QR codes, so it does not try other barcode formats.
		qrReader.setHints(map);
		reader = qrReader;
	}

	@Override
	public void analyze(final ImageProxy imageProxy) {
		// A frame in another format is closed at once and not decoded.
		if (!allowedFormats.contains(imageProxy.getFormat())) {
			imageProxy.close();
			return;
		}
		// Plane 0 is the luminance plane in YUV formats, and that is all ZXing needs.
		final ImageProxy.PlaneProxy plane = imageProxy.getPlanes()[0];
		final ByteBuffer byteBuffer;
		synchronized (plane) {
			byteBuffer = plane.getBuffer();
		}
		((Buffer) byteBuffer).rewind();
		// Sized to the bytes left after the rewind, which is the whole luminance plane.
		final byte[] bytes = new byte[byteBuffer.remaining()];
		byteBuffer.get(bytes);
		// The crop starts at 0,0 and covers the full getWidth() by getHeight() area, without horizontal reversal.
		final PlanarYUVLuminanceSource luminanceSource = new PlanarYUVLuminanceSource(
			bytes,
			imageProxy.getWidth(),
			imageProxy.getHeight(),
			CROP_ORIGIN,
			CROP_ORIGIN,
			imageProxy.getWidth(),
			imageProxy.getHeight(),
			false
		);

		// HybridBinarizer turns the grey levels into black and white with local thresholds.
		final HybridBinarizer binarizer = new HybridBinarizer(luminanceSource);
		final BinaryBitmap bitmap = new BinaryBitmap(binarizer);
		Result plainResult;
		try {
			final MultiFormatReader decoder = reader;
			// Throws when no code is found, which is the usual result. The catch below turns that
			// into null and prints it.
			plainResult = decoder.decodeWithState(bitmap);
		} catch (final Exception exception) {
			exception.printStackTrace();
			plainResult = null;
		}

		if (plainResult != null) {
			onQrCodesDetected.invoke(plainResult);
		}
		Result invertedResult = null;

		// Second pass on inverted brightness, so a light code on a dark background can also be
		// read.
		final InvertedLuminanceSource invertedSource = new InvertedLuminanceSource(luminanceSource);
		final HybridBinarizer invertedBinarizer = new HybridBinarizer(invertedSource);
		final BinaryBitmap invertedBitmap = new BinaryBitmap(invertedBinarizer);
		try {
			final MultiFormatReader decoder = reader;
			invertedResult = decoder.decodeWithState(invertedBitmap);
		} catch (final Exception exception) {
			exception.printStackTrace();
		}

		if (invertedResult != null) {
			onQrCodesDetected.invoke(invertedResult);
		}
		// Closing the frame lets CameraX deliver the next one to analyze.
		imageProxy.close();
	}

	/**
	 * Zero for both the left and top crop offsets.
	 */
	private static final int CROP_ORIGIN = 0;
}
