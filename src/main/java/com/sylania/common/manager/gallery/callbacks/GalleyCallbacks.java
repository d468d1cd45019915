/*
 * Listener contracts for the gallery screens. The list and images loads report success with a
 * typed response, a server failure as message text, or a device-side failure as an Android string
 * resource id. The create, edit, delete and upload contracts extend BaseCallbacks and add only a
 * success method that receives a CommonResponse.
 */
package com.sylania.common.manager.gallery.callbacks;

import android.support.annotation.StringRes;

import com.sylania.manager.base.BaseCallbacks;
import com.sylania.server.CommonResponse;
import com.sylania.server.GetGalleryListResponse;
import com.sylania.server.GetImagesOfGalleryResponse;

public interface GalleyCallbacks
{
    interface GalleyListCallbacks
    {
        void onGalleyListLoaded(GetGalleryListResponse response);

        void onGalleyListLoadFailedWithServerError(String message);

        /**
         * Receives a string resource id rather than text, so the implementer resolves it against
         * its own context.
         */
        void onGalleyListFailedWithDeviceError(@StringRes int errorMessageRes);
    }

    interface ImagesOfGalleyCallbacks
    {
        void onImagesOfGalleyLoaded(GetImagesOfGalleryResponse response);

        void onImagesOfGalleyLoadFailedWithServerError(String message);

        void onImagesOfGalleyFailedWithDeviceError(@StringRes int errorMessageRes);
    }

    interface CreateGalleyCallbacks extends BaseCallbacks
    {
        void onGalleyCreated(CommonResponse response);
    }

    interface EditGalleyCallbacks extends BaseCallbacks
    {
        void onGalleyEdited(CommonResponse response);
    }

    interface DeleteGalleyCallbacks extends BaseCallbacks {
        void onGalleyDeleted(CommonResponse response);
    }

    interface UploadPhotosIntoGalleyCallbacks extends BaseCallbacks
    {
        void onImageUploadedIntoGallery(CommonResponse response);
    }
}
