// Stand-in for CameraX's ProcessCameraProvider (CameraX is served by no registry here; the camera
// is a device). It binds use cases to one stand-in camera with a torch, until the owner is
// destroyed or unbindAll. What the lens sees comes from lensSees(Bitmap): each bound
// ImageAnalysis gets that picture as a YUV_420_888 frame whose first (Y) plane is its luminance,
// the only plane that is filled.
package androidx.camera.lifecycle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final List<UseCase> bound = new CopyOnWriteArrayList<>();
    private final MutableLiveData<Integer> torch = new MutableLiveData<>(0);
    private final Camera camera = new StandInCamera();

    /**
     * The context is ignored and the future is already complete. CameraX initialises with the
     * context and may complete the future later.
     */
    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        future.set(INSTANCE);
        return future;
    }

    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        List<UseCase> cases = Arrays.asList(useCases);
        bound.addAll(cases);
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                bound.removeAll(cases);
            }
        });
        return camera;
    }

    public void unbindAll() {
        bound.clear();
        torch.setValue(0);
    }

    /** The device's side: the lens sees this picture, once. */
    public static void lensSees(Bitmap picture) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] luminance = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            luminance[i] = (byte) ((Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000);
        }
        for (UseCase useCase : INSTANCE.bound) {
            if (useCase instanceof ImageAnalysis) {
                ((ImageAnalysis) useCase).analyze(new Frame(luminance, width, height));
            }
        }
    }

    private final class StandInCamera implements Camera, CameraControl, CameraInfo {
        @Override
        public CameraControl getCameraControl() {
            return this;
        }

        @Override
        public CameraInfo getCameraInfo() {
            return this;
        }

        /**
         * This always succeeds at once, whereas CameraX's future fails when the camera is not
         * active.
         */
        @Override
        public ListenableFuture<Void> enableTorch(boolean on) {
            torch.setValue(on ? 1 : 0);
            ResolvableFuture<Void> done = ResolvableFuture.create();
            done.set(null);
            return done;
        }

        @Override
        public boolean hasFlashUnit() {
            // This is fixed to true, whereas CameraX asks the device.
            return true;
        }

        @Override
        public LiveData<Integer> getTorchState() {
            return torch;
        }
    }

    private static final class Frame implements ImageProxy {
        private final byte[] luminance;
        private final int width;
        private final int height;

        Frame(byte[] luminance, int width, int height) {
            this.luminance = luminance;
            this.width = width;
            this.height = height;
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public PlaneProxy[] getPlanes() {
            // This gives one plane only, whereas CameraX's YUV_420_888 frames have three (Y, U and
            // V).
            return new PlaneProxy[]{() -> ByteBuffer.wrap(luminance)};
        }

        @Override
        public void close() {
        }
    }
}
