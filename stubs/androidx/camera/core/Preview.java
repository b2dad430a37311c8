// Stand-in for CameraX's Preview (see Camera): the stand-in camera shows no picture on the
// preview's surface.
package androidx.camera.core;

public final class Preview extends UseCase {
    public interface SurfaceProvider {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
