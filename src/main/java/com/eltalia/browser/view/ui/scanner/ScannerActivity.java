/*
 * Shows a full-screen camera preview for scanning, with a close button that finishes the activity.
 * onCreate inflates the layout and checks each required view in turn. It then asks CameraX for the
 * process camera provider and, once that future resolves, runs CameraStarter on the main thread
 * with the future, this activity and the binding. A single-thread executor is created in onCreate
 * and shut down in onDestroy.
 */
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ScannerActivity extends AppCompatActivity {
    /**
     * Created in onCreate and shut down in onDestroy.
     */
    public ExecutorService executorService;

    public ImageAnalysis imageAnalysis;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int orientation = getResources().getConfiguration().orientation;
        setRequestedOrientation(orientation);
        // Lets the window extend under the system bars and past the screen limits. The same value
        // is used as the mask, so only these two flags change.
        int fullScreen = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        getWindow().setFlags(fullScreen, fullScreen);
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.activity_scanner, null, false);
        // missingId follows the lookup in progress, so the exception below names the first view
        // that was not found.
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
                        // The inflated root must be a ConstraintLayout, and it becomes the content
                        // view directly.
                        ConstraintLayout layout = (ConstraintLayout) view;
                        PreviewBinding binding = new PreviewBinding(layout, cardView, closeButton, hintView, previewView);
                        setContentView(layout);
                        // Clips the preview's drawing to the view's outline.
                        binding.viewPreview.setClipToOutline(true);
                        binding.tvBtnClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                ScannerActivity.this.finish();
                            }
                        });
                        executorService = Executors.newSingleThreadExecutor();
                        // Obtain the CameraX instance, configuring it on first use
                        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);

                        // Resolve the camera provider and start the camera on the main thread
                        CameraStarter cameraStarter = new CameraStarter(cameraProviderFuture, this, binding);
                        Executor mainExecutor = ContextCompat.getMainExecutor(this);
                        // The listener runs once the provider future completes, on the main
                        // executor, because CameraX must bind use cases on the main thread.
                        cameraProviderFuture.addListener(cameraStarter, mainExecutor);
                        return;
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and the resource name of missingId identifies
        // that view.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public void onDestroy() {
        // Stops the executor from taking new tasks, while tasks already submitted still run.
        executorService.shutdown();
        super.onDestroy();
    }
}
