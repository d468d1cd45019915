/*
 * Wraps the gallery web-service calls made through the shared app API. Each method builds its form
 * fields, enqueues a Retrofit call and turns the result into callbacks on the listener it was
 * given. The list loaders and getImagesOfGallery report only loaded or device-error results.
 * Create, edit, upload and delete also show a processing dialog before the request and hide it
 * when a response or an uncancelled failure arrives. Every pending call is kept in a field so that
 * cancelOperations can cancel them together, and a cancelled call reports nothing.
 */
package com.sylania.common.manager.gallery;

import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.common.manager.gallery.callbacks.GalleyCallbacks;
import com.sylania.server.CommonResponse;
import com.sylania.server.GetGalleryListResponse;
import com.sylania.server.GetImagesOfGalleryResponse;
import com.sylania.server.UploadImageToGalleryParams;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GalleryManager {

    /**
     * Shared by all three gallery-list loaders, so only the most recently started list request is
     * held here and can be cancelled. An earlier list request that is still running is no longer
     * reachable from this class.
     */
    private Call<GetGalleryListResponse> call;
    /**
     * One field per remaining operation kind. Starting the same operation again replaces the
     * stored call, so cancelOperations reaches only the latest call of each kind.
     */
    private Call<CommonResponse> createGalleryCall;
    private Call<CommonResponse> editGalleryCall;
    private Call<CommonResponse> addImageToGalleryCall;
    private Call<CommonResponse> deleteGalleryCall;
    private Call<GetImagesOfGalleryResponse> getImagesOfGalleryCall;

    /**
     * Loads gallery list of student
     *
     * @param galleyListCallbacks
     */
    public void getGalleryListForStudent(final GalleyCallbacks.GalleyListCallbacks galleyListCallbacks) {
        // Calls the student list endpoint with no parameters, unlike the admin and teacher
        // variants, which send a user_type field.
        call = SylaNiaApp.getInstance().getApi().getGalleryListForStudent();
        call.enqueue(new Callback<GetGalleryListResponse>() {
            @Override
            public void onResponse(Call<GetGalleryListResponse> call, Response<GetGalleryListResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        // Status 1 in the body means the server found data. Any other status, for
                        // example 0, is reported as the nothing_here message rather than as a
                        // server error.
                        if (response.body().getStatus() == 1) {
                            if (galleyListCallbacks != null) {
                                galleyListCallbacks.onGalleyListLoaded(response.body());
                            }
                        } else {
                            if (galleyListCallbacks != null) {
                                galleyListCallbacks.onGalleyListFailedWithDeviceError(R.string.nothing_here);
                            }
                        }
                    } else {
                        // A response with an HTTP error code, such as 404 or 500, ends here with
                        // the server_error string resource.
                        if (galleyListCallbacks != null) {
                            galleyListCallbacks.onGalleyListFailedWithDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    // Reading the body can throw, for example a NullPointerException when a
                    // successful response carries no body. The catch turns any such exception into
                    // the something_wrong message, so the listener still receives exactly one
                    // result.
                    e.printStackTrace();
                    if (galleyListCallbacks != null) {
                        galleyListCallbacks.onGalleyListFailedWithDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetGalleryListResponse> call, Throwable t) {
                // Retrofit also delivers onFailure for a call cancelled through cancelOperations.
                // That case is skipped so the listener gets no error after cancelling, and every
                // other failure is reported as no_internet.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (galleyListCallbacks != null) {
                        galleyListCallbacks.onGalleyListFailedWithDeviceError(R.string.no_internet);
                    }
                }
            }
        });
    }

    /**
     * Loads gallery list of admin
     *
     * @param galleyListCallbacks
     */
    public void getGalleryListForAdmin(final GalleyCallbacks.GalleyListCallbacks galleyListCallbacks) {
        // The admin request sends only user_type "A". Its response is handled exactly as in the
        // student loader, and it overwrites the shared call field.
        HashMap<String, String> map = new HashMap<>();
        map.put("user_type", "A");
        call = SylaNiaApp.getInstance().getApi().getGalleryListForAdmin(map);
        call.enqueue(new Callback<GetGalleryListResponse>() {
            @Override
            public void onResponse(Call<GetGalleryListResponse> call, Response<GetGalleryListResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (galleyListCallbacks != null) {
                                galleyListCallbacks.onGalleyListLoaded(response.body());
                            }
                        } else {
                            if (galleyListCallbacks != null) {
                                galleyListCallbacks.onGalleyListFailedWithDeviceError(R.string.nothing_here);
                            }
                        }
                    } else {
                        if (galleyListCallbacks != null) {
                            galleyListCallbacks.onGalleyListFailedWithDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (galleyListCallbacks != null) {
                        galleyListCallbacks.onGalleyListFailedWithDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetGalleryListResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (galleyListCallbacks != null) {
                        galleyListCallbacks.onGalleyListFailedWithDeviceError(R.string.no_internet);
                    }
                }
            }
        });
    }

    /**
     * Loads gallery list of teacher
     *
     * @param galleyListCallbacks
     */
    public void getGalleryListForTeacher(final GalleyCallbacks.GalleyListCallbacks galleyListCallbacks) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_type", "T");
        // The teacher id is read from the app-wide instance at call time and sent as text. A
        // teacher id of 42 yields the fields user_type "T" and teacher_id "42".
        map.put("teacher_id", String.valueOf(SylaNiaApp.getInstance().getTeacherID()));
        call = SylaNiaApp.getInstance().getApi().getGalleryListForTeacher(map);
        call.enqueue(new Callback<GetGalleryListResponse>() {
            @Override
            public void onResponse(Call<GetGalleryListResponse> call, Response<GetGalleryListResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (galleyListCallbacks != null) {
                                galleyListCallbacks.onGalleyListLoaded(response.body());
                            }
                        } else {
                            if (galleyListCallbacks != null) {
                                galleyListCallbacks.onGalleyListFailedWithDeviceError(R.string.nothing_here);
                            }
                        }
                    } else {
                        if (galleyListCallbacks != null) {
                            galleyListCallbacks.onGalleyListFailedWithDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (galleyListCallbacks != null) {
                        galleyListCallbacks.onGalleyListFailedWithDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetGalleryListResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (galleyListCallbacks != null) {
                        galleyListCallbacks.onGalleyListFailedWithDeviceError(R.string.no_internet);
                    }
                }
            }
        });
    }

    /**
     * Creates new gallery
     *
     * @param title                    - title of the gallery
     * @param empId                    - id of the employee
     * @param createGalleyCallbacks
     */
    public void createGallery(String title, int empId, final GalleyCallbacks.CreateGalleyCallbacks createGalleyCallbacks) {
        // Both values are sent as strings. For title "Sports Day" and employee 7, the map holds
        // gallery_title "Sports Day" and emp_id "7".
        HashMap<String, String> map = new HashMap<>();
        map.put("gallery_title", title);
        map.put("emp_id", String.valueOf(empId));
        final GalleyCallbacks.CreateGalleyCallbacks finalCreateGalleyCallbacks = createGalleyCallbacks;
        // The dialog appears before the request is enqueued, so it covers the whole round trip. A
        // null listener is allowed; every callback is guarded, so a null listener receives
        // nothing.
        if (finalCreateGalleyCallbacks != null) {
            finalCreateGalleyCallbacks.showProcessingDialog();
        }
        createGalleryCall = SylaNiaApp.getInstance().getApi().createGallery(map);
        createGalleryCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                // Hiding the dialog before the try block closes it on every delivered response,
                // including one that later throws while being read.
                if (finalCreateGalleyCallbacks != null) {
                    finalCreateGalleyCallbacks.hideProgress();
                }
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (finalCreateGalleyCallbacks != null) {
                                finalCreateGalleyCallbacks.onGalleyCreated(response.body());
                            }
                        } else {
                            if (finalCreateGalleyCallbacks != null) {
                                // Here a status other than 1 is treated as a rejection whose
                                // reason sits in the body's data, which goes straight to
                                // showApiError. The list loaders instead map this case to a fixed
                                // string.
                                finalCreateGalleyCallbacks.showApiError(response.body().getData());
                            }
                        }
                    } else {
                        // Write operations report an HTTP error code through showDeviceError with
                        // server_error, the same resource the list loaders use.
                        if (finalCreateGalleyCallbacks != null) {
                            finalCreateGalleyCallbacks.showDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (finalCreateGalleyCallbacks != null) {
                        finalCreateGalleyCallbacks.showDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                // For an uncancelled failure, the dialog is hidden first and then the no_internet
                // error is shown. A cancelled call gets no callback at all, including
                // hideProgress.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (finalCreateGalleyCallbacks != null) {
                        finalCreateGalleyCallbacks.hideProgress();
                    }
                    if (finalCreateGalleyCallbacks != null) {
                        finalCreateGalleyCallbacks.showDeviceError(R.string.no_internet);
                    }
                }
            }
        });
    }

    /**
     * Edits existing gallery
     *
     * @param title                  - title of the gallery
     * @param empId                  - id of the employee
     * @param galleryId              - id of the gallery
     * @param editGalleyCallbacks
     */
    public void editGallery(String title, int empId, int galleryId, final GalleyCallbacks.EditGalleyCallbacks editGalleyCallbacks) {
        // Edit sends the same two fields as create, plus the id of the gallery being changed. For
        // title "Trip", employee 7 and gallery 12, the map holds gallery_title "Trip", emp_id "7"
        // and gallery_id "12".
        HashMap<String, String> map = new HashMap<>();
        map.put("gallery_title", title);
        map.put("emp_id", String.valueOf(empId));
        map.put("gallery_id", String.valueOf(galleryId));
        final GalleyCallbacks.EditGalleyCallbacks finalEditGalleyCallbacks = editGalleyCallbacks;
        if (finalEditGalleyCallbacks != null) {
            finalEditGalleyCallbacks.showProcessingDialog();
        }
        editGalleryCall = SylaNiaApp.getInstance().getApi().editGallery(map);
        editGalleryCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                // Same dialog order and result handling as createGallery, except that status 1
                // ends in onGalleyEdited.
                if (finalEditGalleyCallbacks != null) {
                    finalEditGalleyCallbacks.hideProgress();
                }
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (finalEditGalleyCallbacks != null) {
                                finalEditGalleyCallbacks.onGalleyEdited(response.body());
                            }
                        } else {
                            if (finalEditGalleyCallbacks != null) {
                                // The server's data for a non-1 status is shown as is, just as in
                                // createGallery.
                                finalEditGalleyCallbacks.showApiError(response.body().getData());
                            }
                        }
                    } else {
                        if (finalEditGalleyCallbacks != null) {
                            finalEditGalleyCallbacks.showDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (finalEditGalleyCallbacks != null) {
                        finalEditGalleyCallbacks.showDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                // Only an uncancelled failure hides the dialog and shows no_internet; a cancelled
                // edit stays silent.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (finalEditGalleyCallbacks != null) {
                        finalEditGalleyCallbacks.hideProgress();
                    }
                    if (finalEditGalleyCallbacks != null) {
                        finalEditGalleyCallbacks.showDeviceError(R.string.no_internet);
                    }
                }
            }
        });
    }

    /**
     * Uploads image to gallery
     *
     * @param uploadImageToGalleryParams        - parameters
     * @param uploadPhotosIntoGalleyCallbacks
     */
    public void uploadImageToGallery(UploadImageToGalleryParams uploadImageToGalleryParams,
                                     final GalleyCallbacks.UploadPhotosIntoGalleyCallbacks uploadPhotosIntoGalleyCallbacks) {
        // The dialog is shown before the multipart parts are built, so it is already visible while
        // the file part is prepared.
        if (uploadPhotosIntoGalleyCallbacks != null) {
            uploadPhotosIntoGalleyCallbacks.showProcessingDialog();
        }
        // Each text value becomes its own text/plain part stored in the map under its field name.
        // Numeric ids are turned into decimal strings, so employee 7 and gallery 12 become "7" and
        // "12".
        RequestBody emp_id = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(uploadImageToGalleryParams.getEmpId()));
        RequestBody gallery_id = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(uploadImageToGalleryParams.getGalleryId()));
        // The image title is passed as given, without conversion, unlike the two numeric ids
        // above.
        RequestBody img_title = RequestBody.create(MediaType.parse("text/plain"), uploadImageToGalleryParams.getImageTitle());
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("emp_id", emp_id);
        map.put("gallery_id", gallery_id);
        map.put("img_title", img_title);
        // The image path from the params is wrapped as a File. Building the request body does not
        // read the file; OkHttp reads its contents only when the request is written out.
        File file = new File(uploadImageToGalleryParams.getImgPath());
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The file goes in the form field img_path under its own file name, so a path ending in
        // photo.jpg is sent with the file name photo.jpg. Its content type is the generic
        // multipart/form-data given above, not an image type.
        MultipartBody.Part body = MultipartBody.Part.createFormData("img_path", file.getName(), requestFile);
        // The text-field map and the file part are handed to the API together. The resulting call
        // is kept so that cancelOperations can stop an upload in progress.
        addImageToGalleryCall = SylaNiaApp.getInstance().getApi().uploadImageToGallery(map, body);
        addImageToGalleryCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                // Result handling matches createGallery: the dialog is hidden first, status 1
                // calls onImageUploadedIntoGallery, and any other status passes the body's data to
                // showApiError.
                if (uploadPhotosIntoGalleyCallbacks != null) {
                    uploadPhotosIntoGalleyCallbacks.hideProgress();
                }
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (uploadPhotosIntoGalleyCallbacks != null) {
                                uploadPhotosIntoGalleyCallbacks.onImageUploadedIntoGallery(response.body());
                            }
                        } else {
                            if (uploadPhotosIntoGalleyCallbacks != null) {
                                // As with create and edit, a rejected upload shows the server's
                                // data rather than a fixed string.
                                uploadPhotosIntoGalleyCallbacks.showApiError(response.body().getData());
                            }
                        }
                    } else {
                        if (uploadPhotosIntoGalleyCallbacks != null) {
                            // An HTTP error code during upload gives server_error, and an
                            // exception while reading the body gives something_wrong.
                            uploadPhotosIntoGalleyCallbacks.showDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (uploadPhotosIntoGalleyCallbacks != null) {
                        uploadPhotosIntoGalleyCallbacks.showDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                // A cancelled upload skips both hideProgress and the error; any other failure
                // hides the dialog and then reports no_internet.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (uploadPhotosIntoGalleyCallbacks != null) {
                        uploadPhotosIntoGalleyCallbacks.hideProgress();
                    }
                    if (uploadPhotosIntoGalleyCallbacks != null) {
                        uploadPhotosIntoGalleyCallbacks.showDeviceError(R.string.no_internet);
                    }
                }
            }
        });
    }

    /**
     * Deletes existing gallery
     *
     * @param galleryId                 - id of the gallery
     * @param deleteGalleyCallbacks
     */
    public void deleteGallery(int galleryId, final GalleyCallbacks.DeleteGalleyCallbacks deleteGalleyCallbacks) {
        // Only the gallery id is sent; deleting gallery 12 sends gallery_id "12".
        HashMap<String, String> map = new HashMap<>();
        map.put("gallery_id", String.valueOf(galleryId));
        final GalleyCallbacks.DeleteGalleyCallbacks finalDeleteGalleyCallbacks = deleteGalleyCallbacks;
        if (finalDeleteGalleyCallbacks != null) {
            finalDeleteGalleyCallbacks.showProcessingDialog();
        }
        // Stored separately from the other write calls, so a delete can be cancelled without
        // touching a create or edit in flight.
        deleteGalleryCall = SylaNiaApp.getInstance().getApi().deleteGallery(map);
        deleteGalleryCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                // Same dialog handling as the other write operations: the dialog is hidden before
                // the response is inspected.
                if (finalDeleteGalleyCallbacks != null) {
                    finalDeleteGalleyCallbacks.hideProgress();
                }
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (finalDeleteGalleyCallbacks != null) {
                                // Status 1 means the server confirmed the delete, and the whole
                                // CommonResponse is passed on.
                                finalDeleteGalleyCallbacks.onGalleyDeleted(response.body());
                            }
                        } else {
                            if (finalDeleteGalleyCallbacks != null) {
                                // A refused delete passes the server's data to showApiError, just
                                // as a refused create does.
                                finalDeleteGalleyCallbacks.showApiError(response.body().getData());
                            }
                        }
                    } else {
                        if (finalDeleteGalleyCallbacks != null) {
                            finalDeleteGalleyCallbacks.showDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (finalDeleteGalleyCallbacks != null) {
                        finalDeleteGalleyCallbacks.showDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                // A cancelled delete reports nothing; any other failure hides the dialog and then
                // shows no_internet.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (finalDeleteGalleyCallbacks != null) {
                        finalDeleteGalleyCallbacks.hideProgress();
                    }
                    if (finalDeleteGalleyCallbacks != null) {
                        finalDeleteGalleyCallbacks.showDeviceError(R.string.no_internet);
                    }
                }
            }
        });
    }

    /**
     * Loads all images of a gallery
     *
     * @param galleryId                  - id of the gallery
     * @param imagesOfGalleyCallbacks
     */
    public void getImagesOfGallery(int galleryId, final GalleyCallbacks.ImagesOfGalleyCallbacks imagesOfGalleyCallbacks) {
        // Loads one gallery's images with the same success-or-device-error pattern as the list
        // loaders, with no processing dialog.
        HashMap<String, String> map = new HashMap<>();
        map.put("gallery_id", String.valueOf(galleryId));
        // Kept apart from the shared list field, so loading images does not replace a pending
        // gallery-list request.
        getImagesOfGalleryCall = SylaNiaApp.getInstance().getApi().getImagesOfGallery(map);
        getImagesOfGalleryCall.enqueue(new Callback<GetImagesOfGalleryResponse>() {
            @Override
            public void onResponse(Call<GetImagesOfGalleryResponse> call, Response<GetImagesOfGalleryResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        // Status 1 delivers the images; any other status, an empty gallery
                        // included if the server signals it that way, becomes nothing_here.
                        if (response.body().getStatus() == 1) {
                            if (imagesOfGalleyCallbacks != null) {
                                imagesOfGalleyCallbacks.onImagesOfGalleyLoaded(response.body());
                            }
                        } else {
                            if (imagesOfGalleyCallbacks != null) {
                                imagesOfGalleyCallbacks.onImagesOfGalleyFailedWithDeviceError(R.string.nothing_here);
                            }
                        }
                    } else {
                        if (imagesOfGalleyCallbacks != null) {
                            imagesOfGalleyCallbacks.onImagesOfGalleyFailedWithDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (imagesOfGalleyCallbacks != null) {
                        // A body that cannot be read, such as a missing one, ends in
                        // something_wrong rather than escaping the callback.
                        imagesOfGalleyCallbacks.onImagesOfGalleyFailedWithDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetImagesOfGalleryResponse> call, Throwable t) {
                // As elsewhere, the failure is reported only when the call was not cancelled.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (imagesOfGalleyCallbacks != null) {
                        imagesOfGalleyCallbacks.onImagesOfGalleyFailedWithDeviceError(R.string.no_internet);
                    }
                }
            }
        });
    }

    /**
     * Cancels all pending web service operations
     */
    public void cancelOperations() {
        // Cancels each stored call that exists, skipping fields still null because their operation
        // never ran. After cancellation, each pending onFailure sees isCanceled and stays silent,
        // so no listener method fires for these calls.
        if (call != null) {
            call.cancel();
        }
        if (createGalleryCall != null) {
            createGalleryCall.cancel();
        }
        if (editGalleryCall != null) {
            editGalleryCall.cancel();
        }
        if (addImageToGalleryCall != null) {
            addImageToGalleryCall.cancel();
        }
        if (deleteGalleryCall != null) {
            deleteGalleryCall.cancel();
        }
        // The image-list call is cancelled last, with the same null check as the others.
        if (getImagesOfGalleryCall != null) {
            getImagesOfGalleryCall.cancel();
        }
    }
}
