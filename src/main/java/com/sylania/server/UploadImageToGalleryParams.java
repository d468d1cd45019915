/*
 * Holds the four values for adding an image to a gallery: an employee id, a title, a gallery id
 * and an image path. Each is set and read on its own, with no checks, so unset strings stay null
 * and unset ids stay 0.
 */
package com.sylania.server;

public class UploadImageToGalleryParams {
    private int empId;
    private String imageTitle;
    private int galleryId;
    private String imgPath;

    public int getEmpId() {
        return empId;
    }

    public void setEmpId(int empId) {
        this.empId = empId;
    }

    public String getImageTitle() {
        return imageTitle;
    }

    public void setImageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
    }

    public int getGalleryId() {
        return galleryId;
    }

    public void setGalleryId(int galleryId) {
        this.galleryId = galleryId;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
