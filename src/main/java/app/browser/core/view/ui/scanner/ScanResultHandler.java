package app.browser.core.view.ui.scanner;

import android.app.Activity;
import android.content.Intent;

import androidx.camera.core.ImageAnalysis;

import com.eltalia.browser.view.ui.scanner.ScannerActivity;
import com.google.zxing.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Handles the first decoded QR code: stops analysis, returns the text as EXTRA_SCANNER and closes
 * the scanner.
 */
public final class ScanResultHandler extends Lambda<Unit> implements Function1<Result, Unit> {

	public final ImageAnalysis analysis;
	public final ScannerActivity activity;

	/**
	 * @param analysis The image analysis to remove the analyzer from.
	 * @param activity The scanner activity.
	 */
	public ScanResultHandler(final ImageAnalysis analysis, final ScannerActivity activity) {
		// One parameter, the decode result.
		super(ARITY);
		this.analysis = analysis;
		this.activity = activity;
	}

	/**
	 * @param value The decoded QR code.
	 * @return Unit.
	 * @see Function1#invoke(Object)
	 */
	@Override
	public Unit invoke(final Result value) {
		/* Clearing analyzer */
		final ImageAnalysis imageAnalysis = analysis;
		// The analyzer is cleared before finishing, so frames still queued do not deliver a second
		// result. This uses the same lock as CameraStarter.
		imageAnalysis.clearAnalyzer();
		final Activity activity = this.activity;
		final String result = value.getText();
		final Intent intent = new Intent();
		intent.putExtra("EXTRA_SCANNER", result);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
		return Unit.INSTANCE;
	}

	private static final int ARITY = 1;
}
