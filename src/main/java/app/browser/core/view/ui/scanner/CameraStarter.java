package app.browser.core.view.ui.scanner;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;

import app.binding.PreviewBinding;

import com.eltalia.browser.view.ui.scanner.ScannerActivity;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutorService;

/**
 * Builds the preview and QR analysis use cases and binds them to the scanner activity's lifecycle
 * on the back camera.
 */
public final class CameraStarter implements Runnable {

	public final ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
	public final ScannerActivity activity;
	public final PreviewBinding binding;

	/**
	 * @param cameraProviderFuture The future of the camera provider.
	 * @param activity The scanner activity.
	 * @param binding The preview binding.
	 */
	public CameraStarter(final ListenableFuture<ProcessCameraProvider> cameraProviderFuture, final ScannerActivity activity, final PreviewBinding binding) {
		this.cameraProviderFuture = cameraProviderFuture;
		this.activity = activity;
		this.binding = binding;
	}

	/**
	 * @see Runnable#run()
	 */
	@Override
	public final void run() {
		try {
			final CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
			// get() can throw checked exceptions; the outer catch rethrows them unchecked through
			// sneakyThrow.
			final ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
			// Builds the preview use case
			final Preview preview = new Preview.Builder().build();
			// Sets the surface provider of the preview view
			final Preview.SurfaceProvider surfaceProvider = binding.viewPreview.getSurfaceProvider();
			preview.setSurfaceProvider(surfaceProvider);
			final ScannerActivity scanner = activity;
			// Builds the image analysis use case
			final ImageAnalysis analysis = new ImageAnalysis.Builder().build();
			final ScannerActivity owner = activity;
			final ExecutorService executorService = owner.executorService;
			final QrCodeAnalyzer analyzer = new QrCodeAnalyzer(new ScanResultHandler(analysis, owner));
			// Uses the same lock as ScanResultHandler, so setting and clearing the analyzer cannot
			// interleave.
			// Frames are analyzed on the activity's executorService.
			analysis.setAnalyzer(executorService, analyzer);
			// bindToLifecycle below reads this field, so it must be set before the bind.
			scanner.imageAnalysis = analysis;
			try {
				cameraProvider.unbindAll();
				final ScannerActivity lifecycleOwner = activity;
				cameraProvider.bindToLifecycle(lifecycleOwner, cameraSelector, lifecycleOwner.imageAnalysis, preview);
			} catch (final Exception exception) {
				exception.printStackTrace();
			}
		} catch (final Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	// Rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable throwable) throws T {
		throw (T) throwable;
	}
}
