// Stand-in for GalleryFinal's cn.finalteam.galleryfinal.model.PhotoInfo (GalleryFinal is served by no
// registry): one chosen photo, a local file path.
package cn.finalteam.galleryfinal.model;

public class PhotoInfo {
    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
