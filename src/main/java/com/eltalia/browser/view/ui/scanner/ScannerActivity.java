package com.eltalia.browser.view.ui.scanner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.PreviewBinding;
import app.browser.core.view.ui.scanner.CameraStarter;

import com.eltalia.browser.R;

import h.b.c.g_2;
import h.d.w;
import h.e.b.c1;
import h.e.b.l1;
import h.e.b.x1.p1.c.f;
import h.e.b.y0;
import h.e.b.z0;
import h.k.b.e;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Camera preview screen. The close label finishes it, and the camera starts once the provider
 * future resolves.
 */
public final class ScannerActivity extends g_2 {
    public ExecutorService executorService;

    public c1 camera;

    // # Constants
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int orientation = getResources().getConfiguration().orientation;
        setRequestedOrientation(orientation);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.activity_scanner, null, false);
        // missingId follows the view about to be looked up, so the exception below names the first
        // one that is absent.
        int missingId = R.id.cv_container;
        CardView cardView = (CardView) view.findViewById(R.id.cv_container);
        if (cardView != null) {
            missingId = R.id.tv_btn_close;
            AppCompatTextView closeButton = (AppCompatTextView) view.findViewById(R.id.tv_btn_close);
            if (closeButton != null) {
                missingId = R.id.tv_scanner_hint;
                AppCompatTextView hintView = (AppCompatTextView) view.findViewById(R.id.tv_scanner_hint);
                if (hintView != null) {
                    missingId = R.id.view_preview;
                    PreviewView previewView = (PreviewView) view.findViewById(R.id.view_preview);
                    if (previewView != null) {
                        ConstraintLayout layout = (ConstraintLayout) view;
                        PreviewBinding binding = new PreviewBinding(layout, cardView, closeButton, hintView, previewView);
                        setContentView(layout);
                        // Clipping keeps camera frames inside the preview view's outline.
                        binding.preview.setClipToOutline(true);
                        binding.title.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                ScannerActivity.this.finish();
                            }
                        });
                        // Shut down in onDestroy.
                        executorService = Executors.newSingleThreadExecutor();
                        h.e.c.c instance = h.e.c.c.c;
                        Object MUTEX = y0.m;

                        // Obtain the CameraX instance, configuring it on first use
                        e.l(this, "Context must not be null.");
                        b.c.b.a.a.a instanceFuture;
                        // The lookup and the configuration happen under one lock, so concurrent
                        // callers share a single configuration.
                        synchronized (MUTEX) {
                            // Captured before the lookup. A provider is read from this context
                            // only when none was configured yet.
                            boolean isConfigured = y0.o != null;
                            instanceFuture = y0.c();
                            // A finished future is checked right away. Success keeps it, and
                            // failure clears it so the block below starts over.
                            if (instanceFuture.isDone()) {
                                try {
                                    instanceFuture.get();
                                } catch (InterruptedException e) {
                                    // Should not be interrupted, since it is already done. Rethrow as a
                                    // RuntimeException;
                                    throw new RuntimeException(
                                            "Unexpected thread interrupt. Should not be possible since future is "
                                                    + "already complete.",
                                            e);
                                } catch (ExecutionException e) {
                                    // The initialization has failed, so fall-through to re-initialize
                                    y0.f();
                                    // Null tells the next block that a fresh initialization is
                                    // needed.
                                    instanceFuture = null;
                                }
                            }
                            if (instanceFuture == null) {
                                if (!isConfigured) {
                                    z0.b_2 configProvider = y0.b(this);
                                    if (configProvider == null) {
                                        throw new IllegalStateException(
                                                "CameraX is not configured properly. The most likely cause is you "
                                                        + "did not include a default implementation in your build "
                                                        + "such as 'camera-camera2'.");
                                    }
                                    // Checked again before assigning, so an existing configuration
                                    // is never silently replaced.
                                    e.n(y0.o == null, "CameraX has already been configured. To use a different "
                                            + "configuration, shutdown() must be called.");
                                    y0.o = configProvider;
                                    Integer minLogLevel = configProvider.getCameraXConfig().e(
                                            z0.y, null);

                                    // The log level changes only when the config sets one.
                                    // Otherwise the current value stays.
                                    if (minLogLevel != null) {
                                        l1.a = minLogLevel.intValue();
                                    }
                                }
                                y0.d(this);
                                // Read again after initialization starts, so the code below always
                                // has a future to chain on.
                                instanceFuture = y0.c();
                            }
                        }

                        // Resolve the camera provider and start the camera on the main thread
                        h.e.c.a providerFunction = h.e.c.a.a;
                        Executor executor = w.h();
                        f transformFunction = new f(providerFunction);
                        h.e.b.x1.p1.c.c cameraProviderFuture = new h.e.b.x1.p1.c.c<>(transformFunction, instanceFuture);
                        instanceFuture.b(cameraProviderFuture, executor);
                        CameraStarter cameraStarter = new CameraStarter(cameraProviderFuture, this, binding);
                        Executor mainExecutor = h.k.c.a.b(this);
                        // CameraStarter runs on the main-thread executor, so it can work with the
                        // preview view and binding.
                        cameraProviderFuture.e_3.b(cameraStarter, mainExecutor);
                        return;
                    }
                }
            }
        }
        // Reached only when a lookup above returned null.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public void onDestroy() {
        // Stops the executor that onCreate created before the activity is torn down.
        executorService.shutdown();
        super.onDestroy();
    }
}
