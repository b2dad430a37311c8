// Stand-in for CameraX's Camera (CameraX is served by no registry here; the camera is a device):
// what zxing-lite calls on a bound camera. ProcessCameraProvider makes it.
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();

    CameraInfo getCameraInfo();
}
