/*
 * Receives the picker's choice: camera, or gallery with type 0 (document) or 1 (photo).
 */
package com.sylania.teacher.manager.file.callbacks;

public interface FileUtilsCallbacks {
    void onCameraSelected();
    void onGallerySelected(int identifier);
}
