package app.browser.core.view.ui.scanner;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCase;
import androidx.camera.lifecycle.ProcessCameraProvider;

import app.binding.PreviewBinding;

import com.eltalia.browser.view.ui.scanner.ScannerActivity;
import com.google.common.util.concurrent.ListenableFuture;

import h.d.w;
import h.e.b.o;
import h.e.b.x1.c1;
import h.e.b.x1.i0;
import h.e.b.x1.o0;
import h.e.b.x1.y0;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Builds the preview and QR analysis use cases and binds them to the scanner activity's lifecycle
 * on the back camera.
 */
public final class CameraStarter implements Runnable {

	public final ListenableFuture<ProcessCameraProvider> listenableFuture;
	public final ScannerActivity activity;
	public final PreviewBinding binding;

	/**
	 * @param listenableFuture The listenableFuture.
	 * @param activity The scanner activity.
	 * @param binding The preview binding.
	 */
	public CameraStarter(final ListenableFuture<ProcessCameraProvider> listenableFuture, final ScannerActivity activity, final PreviewBinding binding) {
		this.listenableFuture = listenableFuture;
		this.activity = activity;
		this.binding = binding;
	}

	/**
	 * @see Runnable#run()
	 */
	@Override
	public final void run() {
		try {
			final UseCase.State active = UseCase.State.ACTIVE;
			final CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
			// get() can throw checked exceptions; the outer catch rethrows them unchecked through
			// sneakyThrow.
			final ProcessCameraProvider cameraProvider = listenableFuture.get();
			// Builds the preview use case
			final y0 previewConfig = y0.A();
			final Preview.Builder previewBuilder = new Preview.Builder(previewConfig);
			final i0.a targetOption = o0.b;
			// A config may set a target resolution or a target aspect ratio, but not both.
			if (previewConfig.e(targetOption, null) != null && previewBuilder.a.e(o0.d, null) != null) {
				throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
			}
			final Preview preview = new Preview(previewBuilder.b());
			// Sets the surface provider of the preview view
			final Preview.SurfaceProvider surfaceProvider = binding.viewPreview.getSurfaceProvider();
			final Executor executor = Preview.s;
			w.d();
			// Without a surface provider the preview is marked INACTIVE instead of active.
			if (surfaceProvider == null) {
				preview.l = null;
				preview.c_3 = UseCase.State.INACTIVE;
				preview.i();
			} else {
				preview.l = surfaceProvider;
				preview.m = executor;
				preview.c_3 = active;
				preview.i();
				if (preview.p) {
					if (preview.r()) {
						preview.s();
						preview.p = false;
					}
				} else if (preview.g != null) {
					preview.k = preview.q(preview.b(), (c1) preview.f_3, preview.g).e();
					preview.h();
				}
			}
			final ScannerActivity scanner = activity;
			// Builds the image analysis use case
			final y0 analysisConfig = y0.A();
			final ImageAnalysis.Builder analysisBuilder = new ImageAnalysis.Builder(analysisConfig);
			if (analysisConfig.e(targetOption, null) != null && analysisBuilder.a.e(o0.d, null) != null) {
				throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
			}
			final ImageAnalysis analysis = new ImageAnalysis(analysisBuilder.b());
			final ScannerActivity owner = activity;
			final ExecutorService executorService = owner.executorService;
			final QrCodeAnalyzer analyzer = new QrCodeAnalyzer(new ScanResultHandler(analysis, owner));
			// Uses the same lock as ScanResultHandler, so setting and clearing the analyzer cannot
			// interleave.
			synchronized (analysis.m) {
				// Frames are analyzed on the activity's executorService.
				analysis.l.f(executorService, new o(analysis, analyzer));
				// The state becomes ACTIVE only when no analyzer was set before.
				if (analysis.n == null) {
					analysis.c_3 = active;
					analysis.i();
				}
				analysis.n = analyzer;
			}
			// bindToLifecycle below reads this field, so it must be set before the bind.
			scanner.camera = analysis;
			try {
				cameraProvider.b();
				final ScannerActivity lifecycleOwner = activity;
				cameraProvider.bindToLifecycle(lifecycleOwner, cameraSelector, lifecycleOwner.camera, preview);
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
