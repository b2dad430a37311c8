// Stand-in for GalleryFinal's cn.finalteam.galleryfinal.FunctionConfig (GalleryFinal is served by no
// registry): what one opening of the picker allows. The system picker has no edit, crop or preview
// step, so those flags are only kept.
package cn.finalteam.galleryfinal;

import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * Builder collects one opening's options and build copies them; maxSize defaults to 1, the four
 * flags to false, and selected to an empty list that a null argument leaves unchanged.
 */
public class FunctionConfig {
    public final int maxSize;
    public final boolean enableEdit, enableCrop, enableCamera, enablePreview;
    public final List<PhotoInfo> selected;

    private FunctionConfig(Builder builder) {
        maxSize = builder.maxSize;
        enableEdit = builder.enableEdit;
        enableCrop = builder.enableCrop;
        enableCamera = builder.enableCamera;
        enablePreview = builder.enablePreview;
        selected = builder.selected;
    }

    public static class Builder {
        private int maxSize = 1;
        private boolean enableEdit, enableCrop, enableCamera, enablePreview;
        private List<PhotoInfo> selected = new ArrayList<>();

        public Builder setMutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            enableEdit = enable;
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            enableCrop = enable;
            return this;
        }

        public Builder setEnableCamera(boolean enable) {
            enableCamera = enable;
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            enablePreview = enable;
            return this;
        }

        public Builder setSelected(List<PhotoInfo> selected) {
            if (selected != null) this.selected = selected;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
