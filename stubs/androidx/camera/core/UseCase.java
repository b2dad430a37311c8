// Stand-in for CameraX's UseCase (see Camera): what is bound to a camera (Preview, ImageAnalysis).
package androidx.camera.core;

public abstract class UseCase {
}
