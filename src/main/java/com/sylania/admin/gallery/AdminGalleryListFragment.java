/*
 * Shows the admin's galleries in a pull-to-refresh list and lets the admin open, rename, delete or
 * create a gallery, or go to the photo-upload screen. Every load goes through getGalleryList,
 * which asks the gallery manager for the list with this fragment as the callback. The result
 * callbacks then switch the ViewAnimator between its loading (0), list (1) and error or empty (2)
 * children, and stop the refresh spinner. Create, edit and delete each show a dialog, call the
 * manager, and reload the list when the response status is 1. A local broadcast receiver
 * registered in Init also reloads the list, so a photo uploaded in another activity appears here.
 */
package com.sylania.admin.gallery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.admin.gallery.adapter.AdminGalleryListAdapter;
import com.sylania.admin.gallery.add.AdminImageIntoGalleryActivity;
import com.sylania.admin.gallery.images_of_gallery.AdminImagesOfGalleryActivity;
import com.sylania.app.BaseFragment;
import com.sylania.app.SylaNiaApp;
import com.sylania.common.dialog.alert.AlertViewDialog;
import com.sylania.common.dialog.edit_gallery.AddEditGalleryDialog;
import com.sylania.common.manager.gallery.callbacks.GalleyCallbacks;
import com.sylania.server.CommonResponse;
import com.sylania.server.GetGalleryListResponse;
import com.sylania.teacher.manager.AppManager;
import com.github.clans.fab.FloatingActionMenu;

public class AdminGalleryListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, GalleyCallbacks.GalleyListCallbacks
        , AdminGalleryListAdapter.OnViewClickListener, GalleyCallbacks.DeleteGalleyCallbacks, GalleyCallbacks.EditGalleyCallbacks, GalleyCallbacks.CreateGalleyCallbacks {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.fab_menu)
    FloatingActionMenu fabMenu;
    private AppManager amInstance;
    /**
     * Replaced by a new instance on every successful load, so its items never carry over from an
     * earlier load.
     */
    private AdminGalleryListAdapter adapter;
    // Reloads the list when photos have been uploaded from another screen
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The upload activity sends this broadcast after a successful upload; the reload
            // follows the normal loading path.
            getGalleryList();
        }
    };

    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    public AdminGalleryListFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        // ButterKnife must bind before Init runs, since Init uses the bound views.
        View view = inflater.inflate(R.layout.fragment_admin_gallery_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.gallery));
        // Runs once the activity exists, so getActivity() is non-null for the broadcast manager
        // and the layout manager.
        Init();
    }


    private void Init() {
        // The action string must match the one AdminImageIntoGalleryActivity sends; any other
        // action never reaches this receiver.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver,
                new IntentFilter("update_list_brodacast"));
        swipe.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        getGalleryList();
    }

    private void getGalleryList() {
        // During a pull-to-refresh the spinner already shows progress, so the current list stays
        // visible; otherwise the loading child 0 is shown.
        if (!swipe.isRefreshing()) {
            viewAnimator.setDisplayedChild(0);
        }
        getAMInstance().getGMInstance().getGalleryListForAdmin(this);
    }

    @Override
    public void onGalleyListLoaded(GetGalleryListResponse response) {
        // Null or empty data shows child 2, but txtError is not set here, so it keeps its layout
        // text or the last error message.
        if (response.getData() != null && response.getData().size() > 0) {
            adapter = new AdminGalleryListAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            // The listener routes row actions back to OnNavigateToDetails, OnEditGallery and
            // OnDeleteGallery.
            adapter.setOnViewClickListener(this);
            adapter.addItems(response.getData());
            viewAnimator.setDisplayedChild(1);
        } else {
            viewAnimator.setDisplayedChild(2);
        }
        // Runs in both branches, so the spinner stops whether or not any galleries came back.
        swipe.setRefreshing(false);
    }

    @Override
    public void onGalleyListLoadFailedWithServerError(String message) {
        // Skips the update once the fragment is detached, because getString and the views need an
        // attached fragment.
        if (isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(message);
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void onGalleyListFailedWithDeviceError(int message) {
        if (isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(getString(message));
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void OnNavigateToDetails(GetGalleryListResponse.DataBean bean) {
        // The whole DataBean goes under the "object" extra, so it must be Parcelable or
        // Serializable for putExtra to accept it.
        startActivity(new Intent(getActivity(), AdminImagesOfGalleryActivity.class).putExtra("object", bean));
        ((MainActivity) getActivity()).overridePendingTransition(R.anim.enter, R.anim.leave);
    }

    @Override
    public void OnEditGallery(int galleryId, String galleryTitle) {
        final AddEditGalleryDialog dialog = new AddEditGalleryDialog(getActivity(), R.style.DialogThme);
        // Prefills the dialog with the current title so the admin edits it rather than retyping
        // it.
        dialog.setTxt(galleryTitle);
        dialog.setTitle(getString(R.string.edit_gallery));
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name shows a toast and leaves the dialog open. Only a non-empty name
                // dismisses it and sends the new title, the user ID and galleryId.
                if (dialog.getTxt().isEmpty()) {
                    Toast.makeText(getActivity(), getString(R.string.enter_galley_name), Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    getAMInstance().getGMInstance().editGallery(dialog.getTxt(), SylaNiaApp.getInstance().getUserID(), galleryId, AdminGalleryListFragment.this);
                }
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onGalleyEdited(CommonResponse response) {
        // The server's data text is shown for every status; only status 1 counts as success and
        // triggers a reload.
        Toast.makeText(getActivity(), response.getData(), Toast.LENGTH_SHORT).show();
        if (response.getStatus() == 1) {
            getGalleryList();
        }
    }

    @Override
    public void OnDeleteGallery(int galleryId) {
        final AlertViewDialog dialog = new AlertViewDialog(getActivity(), R.style.DialogThme);
        dialog.setAlertTxt(getString(R.string.sure_to_delete_gallery));
        dialog.setPositiveBtnTxt(getString(R.string.no));
        dialog.setPositiveBtnTxt(getString(R.string.yes));
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The manager is called only after the admin confirms; cancelling just dismisses
                // the dialog.
                dialog.dismiss();
                getAMInstance().getGMInstance().deleteGallery(galleryId, AdminGalleryListFragment.this);
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onGalleyDeleted(CommonResponse response) {
        Toast.makeText(getActivity(), response.getData(), Toast.LENGTH_SHORT).show();
        if (response.getStatus() == 1) {
            getGalleryList();
        }
    }

    @Override
    public void onDestroyView() {
        // Asks the gallery manager to cancel its pending operations when the view goes away.
        getAMInstance().getGMInstance().cancelOperations();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // The swipe layout is already refreshing here, so getGalleryList keeps the current child
        // on screen.
        getGalleryList();
    }

    @OnClick({R.id.fab_add_gallery, R.id.fab_add_photos})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab_add_gallery:
                // Both menu actions close the floating menu with animation before opening their
                // dialog or screen.
                fabMenu.close(true);
                // Same dialog as the edit flow, but it starts empty and calls createGallery, which
                // takes no gallery id.
                final AddEditGalleryDialog dialog = new AddEditGalleryDialog(getActivity(), R.style.DialogThme);
                dialog.setTitle(getString(R.string.create_gallery));
                dialog.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog.getTxt().isEmpty()) {
                            Toast.makeText(getActivity(), getString(R.string.enter_galley_name), Toast.LENGTH_SHORT).show();
                        } else {
                            dialog.dismiss();
                            getAMInstance().getGMInstance().createGallery(dialog.getTxt(), SylaNiaApp.getInstance().getUserID(), AdminGalleryListFragment.this);
                        }
                    }
                });
                dialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.fab_add_photos:
                fabMenu.close(true);
                // The upload screen reports back through the local broadcast, not through an
                // activity result.
                startActivity(new Intent(getActivity(), AdminImageIntoGalleryActivity.class));
                ((MainActivity) getActivity()).overridePendingTransition(R.anim.enter, R.anim.leave);
                break;
        }
    }

    @Override
    public void onGalleyCreated(CommonResponse response) {
        Toast.makeText(getActivity(), response.getData(), Toast.LENGTH_SHORT).show();
        if (response.getStatus() == 1) {
            getGalleryList();
        }
    }
}
