// Stand-in for CameraX's ImageAnalysis (see Camera): hands each frame of the bound camera to its
// analyzer on the analyzer's executor.
package androidx.camera.core;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    private Executor executor;
    private Analyzer analyzer;

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    /** A frame of the camera this analysis is bound to. */
    public void analyze(ImageProxy frame) {
        if (analyzer != null) {
            Analyzer target = analyzer;
            executor.execute(() -> target.analyze(frame));
        }
    }

    public static final class Builder {
        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
