// Stand-in for CameraX's CameraInfo (see Camera): whether there is a flash unit and the torch state
// (0 off, 1 on).
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    boolean hasFlashUnit();

    LiveData<Integer> getTorchState();
}
