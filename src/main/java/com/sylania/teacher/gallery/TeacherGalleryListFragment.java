/*
 * Shows a teacher's photo galleries as a list and lets the teacher refresh the list, open a
 * gallery, rename it, delete it, create one, or go to the photo upload screen. Every reload goes
 * through getGalleryList. It asks the gallery manager from AppManager for the list and passes this
 * fragment as the callback. The manager answers through onGalleyListLoaded or one of the two
 * failure methods. Edit, delete and create each send a request with this fragment as the callback,
 * and reload the list when the response status is 1. A local broadcast, sent by the upload screen
 * after a successful upload, also triggers a reload.
 */
package com.sylania.teacher.gallery;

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
import com.sylania.app.BaseFragment;
import com.sylania.app.SylaNiaApp;
import com.sylania.common.dialog.alert.AlertViewDialog;
import com.sylania.common.dialog.edit_gallery.AddEditGalleryDialog;
import com.sylania.common.manager.gallery.callbacks.GalleyCallbacks;
import com.sylania.server.CommonResponse;
import com.sylania.server.GetGalleryListResponse;
import com.sylania.teacher.gallery.adapter.TeacherGalleryListAdapter;
import com.sylania.teacher.gallery.add.TeacherImageIntoGalleryActivity;
import com.sylania.teacher.gallery.images_of_gallery.TeacherImagesOfGalleryActivity;
import com.sylania.teacher.manager.AppManager;
import com.github.clans.fab.FloatingActionMenu;

public class TeacherGalleryListFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, GalleyCallbacks.GalleyListCallbacks,
        TeacherGalleryListAdapter.OnViewClickListener, GalleyCallbacks.DeleteGalleyCallbacks
        , GalleyCallbacks.EditGalleyCallbacks, GalleyCallbacks.CreateGalleyCallbacks {

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Child 0 is the loading state, child 1 shows the list, and child 2 is the empty or error
     * state that holds txtError.
     */
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.fab_menu)
    FloatingActionMenu fabMenu;

    /**
     * A new adapter replaces this one on every successful load, so the shown items always match
     * the latest response.
     */
    private TeacherGalleryListAdapter adapter;
    private AppManager amInstance;

    /**
     * Reloads the list whenever the "update_list_brodacast" local broadcast arrives. Init
     * registers it.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getGalleryList();
        }
    };


    /**
     * Every call ends by assigning a new AppManager, so the null check does not change the result
     * and each caller gets a fresh instance.
     */
    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_gallery_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        (((MainActivity) getActivity())).setToolbarTitle(getString(R.string.gallery));
        // Runs here rather than in onCreateView because it needs the attached activity for the
        // broadcast manager and the layout manager. ButterKnife has already bound the views by
        // this point.
        Init();
    }

    private void Init() {
        // The action string must match the upload screen's broadcast exactly, spelling included,
        // or uploads will not refresh this list.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, new IntentFilter("update_list_brodacast"));

        swipe.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        getGalleryList();
    }


    private void getGalleryList() {
        // During pull-to-refresh the swipe spinner already shows progress. Skipping the loading
        // child keeps the current list visible until the response arrives.
        if (!swipe.isRefreshing()) {
            viewAnimator.setDisplayedChild(0);
        }
        // The result comes back later through the GalleyListCallbacks methods, not as a return
        // value.
        getAMInstance().getGMInstance().getGalleryListForTeacher(this);
    }


    @Override
    public void onGalleyListLoaded(GetGalleryListResponse response) {
        // A null list and an empty list both go to child 2, with the empty notice in place of any
        // earlier error.
        if (response.getData() != null && response.getData().size() > 0) {
            // A fresh adapter per load drops the old rows instead of appending the new items after
            // them.
            adapter = new TeacherGalleryListAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            adapter.setOnViewClickListener(this);

            adapter.addItems(response.getData());

            viewAnimator.setDisplayedChild(1);
        } else {
            txtError.setText(getString(R.string.nothing_here));
            viewAnimator.setDisplayedChild(2);
        }
        // Stops the spinner in both branches, so a pull-to-refresh always ends.
        swipe.setRefreshing(false);
    }

    @Override
    public void onGalleyListLoadFailedWithServerError(String message) {
        // The response can arrive after the fragment is detached. Calling getString or touching
        // the views then would fail, so the callback is ignored.
        if (getActivity() != null && isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(message);
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void onGalleyListFailedWithDeviceError(int message) {
        if (getActivity() != null && isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(getString(message));
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void OnNavigateToDetails(GetGalleryListResponse.DataBean bean) {
        // The tapped gallery bean travels to the images screen as the "object" extra.
        startActivity(new Intent(getActivity(), TeacherImagesOfGalleryActivity.class)
                .putExtra("object", bean));
        ((MainActivity) getActivity()).overridePendingTransition(R.anim.enter, R.anim.leave);

    }

    @Override
    public void OnEditGallery(final int galleryId, String galleryTitle) {
        final AddEditGalleryDialog dialog = new AddEditGalleryDialog(getActivity(), R.style.DialogThme);
        dialog.setTxt(galleryTitle);
        dialog.setTitle(getString(R.string.edit_gallery));
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty string is rejected; a name made only of spaces passes.
                if (dialog.getTxt().isEmpty()) {
                    Toast.makeText(getActivity(), getString(R.string.enter_galley_name), Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    getAMInstance().getGMInstance().editGallery(dialog.getTxt(), SylaNiaApp.getInstance().getUserID(), galleryId, TeacherGalleryListFragment.this);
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
        // The server's message is shown whether or not the edit worked, and only status 1 reloads
        // the list.
        Toast.makeText(getActivity(), response.getData(), Toast.LENGTH_SHORT).show();
        if (response.getStatus() == 1) {
            getGalleryList();
        }
    }

    @Override
    public void OnDeleteGallery(final int galleryId) {
        final AlertViewDialog dialog = new AlertViewDialog(getActivity(), R.style.DialogThme);
        dialog.setAlertTxt(getString(R.string.sure_to_delete_gallery));
        dialog.setPositiveBtnTxt(getString(R.string.no));
        dialog.setPositiveBtnTxt(getString(R.string.yes));
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getAMInstance().getGMInstance().deleteGallery(galleryId, TeacherGalleryListFragment.this);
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
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
    }

    @Override
    public void onRefresh() {
        // The swipe layout is already refreshing here, so getGalleryList leaves the displayed
        // child as it is.
        getGalleryList();
    }

    @OnClick({R.id.fab_add_photos, R.id.fab_add_gallery})
    public void onViewClicked(View view) {
        // Both menu items close the floating menu with animation before acting.
        switch (view.getId()) {
            case R.id.fab_add_photos:
                fabMenu.close(true);
                // After a successful upload, that screen sends the broadcast that reloads this
                // list.
                startActivity(new Intent(getActivity(), TeacherImageIntoGalleryActivity.class));
                ((MainActivity) getActivity()).overridePendingTransition(R.anim.enter, R.anim.leave);
                break;
            case R.id.fab_add_gallery:
                fabMenu.close(true);
                // Same name dialog as for editing, but empty at the start. createGallery receives
                // only the name and the user ID, with no gallery id.
                final AddEditGalleryDialog dialog = new AddEditGalleryDialog(getActivity(), R.style.DialogThme);
                dialog.setTitle(getString(R.string.create_gallery));
                dialog.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog.getTxt().isEmpty()) {
                            Toast.makeText(getActivity(), getString(R.string.enter_galley_name), Toast.LENGTH_SHORT).show();
                        } else {
                            dialog.dismiss();
                            getAMInstance().getGMInstance().createGallery(dialog.getTxt(), SylaNiaApp.getInstance().getUserID(), TeacherGalleryListFragment.this);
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
        }
    }

    @Override
    public void onGalleyCreated(CommonResponse response) {
        // Same pattern as edit and delete: show the server's message, and reload only on status 1.
        Toast.makeText(getActivity(), response.getData(), Toast.LENGTH_SHORT).show();
        if (response.getStatus() == 1) {
            getGalleryList();
        }
    }
}
