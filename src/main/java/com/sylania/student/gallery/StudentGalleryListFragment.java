/*
 * Lets a student pick a gallery and shows its images in a three-column grid with pull-to-refresh.
 * The pick is made in a dialog opened from txtGallery and kept in galleryBean. Its images are
 * requested through the AppManager's gallery manager, with this fragment as the callback. The
 * callbacks switch the ViewAnimator between child 0 while a load is pending, child 1 for the grid
 * and child 2 for the empty or error state, and they stop the swipe indicator. onStop cancels the
 * manager's operations, and onStart reissues a load that was still pending.
 */
package com.sylania.student.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.app.BaseFragment;
import com.sylania.common.dialog.gallery_list.GalleryListDialog;
import com.sylania.common.full_screen_images.FullScreenImagesActivity;
import com.sylania.common.manager.gallery.callbacks.GalleyCallbacks;
import com.sylania.server.GetGalleryListResponse;
import com.sylania.server.GetImagesOfGalleryResponse;
import com.sylania.student.gallery.adapter.StudentImagesOfGalleryAdapter;
import com.sylania.teacher.manager.AppManager;

import java.util.ArrayList;

public class StudentGalleryListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, GalleyCallbacks.ImagesOfGalleyCallbacks, StudentImagesOfGalleryAdapter.OnViewClickListener {

    @BindView(R.id.txt_gallery)
    TextView txtGallery;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    private AppManager amInstance;
    private GetGalleryListResponse.DataBean galleryBean;
    private StudentImagesOfGalleryAdapter adapter;

    /**
     * Created lazily and then reused, so cancelOperations in onStop reaches the same manager that
     * getGalleryList used.
     */
    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_student_gallery_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The host must be MainActivity; the cast below throws ClassCastException otherwise.
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.gallery));
        Init();
    }

    private void Init() {
        swipe.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Starts on child 2 because no gallery is chosen yet, so nothing is loading.
        viewAnimator.setDisplayedChild(2);
    }

    private void getGalleryList() {
        // During a pull-to-refresh the grid stays visible under the swipe indicator instead of
        // switching to child 0.
        if (!swipe.isRefreshing()) {
            viewAnimator.setDisplayedChild(0);
        }
        // Requires galleryBean to be set; every caller checks it first.
        getAMInstance().getGMInstance().getImagesOfGallery(galleryBean.getGallery_id(), this);
    }

    @Override
    public void onImagesOfGalleyLoaded(GetImagesOfGalleryResponse response) {
        // Builds a new adapter for each non-empty response and registers the click listener before
        // adding items. An empty or null list shows child 2 without changing txtError.
        if (response.getData() != null && response.getData().size() > 0) {
            adapter = new StudentImagesOfGalleryAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            adapter.setOnViewClickListener(this);
            adapter.addItems(response.getData());
            viewAnimator.setDisplayedChild(1);
        } else {
            viewAnimator.setDisplayedChild(2);
        }
        swipe.setRefreshing(false);
    }

    @Override
    public void onImagesOfGalleyLoadFailedWithServerError(String message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(message);
        swipe.setRefreshing(false);
    }

    @Override
    public void onImagesOfGalleyFailedWithDeviceError(int message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(getString(message));
        swipe.setRefreshing(false);
    }

    @Override
    public void OnNavigateToFullScreenImages(ArrayList<GetImagesOfGalleryResponse.DataBean> beans,
                                             int position) {
        // The images and the tapped position travel as extras under the keys object and position.
        startActivity(new Intent(getActivity(), FullScreenImagesActivity.class).putExtra("object", beans).putExtra("position", position));
        ((MainActivity) getActivity()).overridePendingTransition(R.anim.enter, R.anim.leave);
    }

    @OnClick({R.id.txt_gallery})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_gallery:
                getGalleryListDialog();
                break;
        }
    }

    private void getGalleryListDialog() {
        final GalleryListDialog dialog = new GalleryListDialog(getActivity());
        dialog.setTitleTxt(getString(R.string.standard));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));
        // Preselects the current gallery so that reopening the dialog shows the earlier choice.
        if (galleryBean != null) {
            dialog.setCheckedItem(galleryBean.getGallery_id());
        }
        dialog.setOnBtnClickListener(new GalleryListDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                // A null selection clears galleryBean and leaves the title and grid as they were.
                galleryBean = dialog.getSelectedItem();
                if (galleryBean != null) {
                    txtGallery.setText(galleryBean.getGallery_title());
                    getGalleryList();
                }
            }

            @Override
            public void onNegativeBtnClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onRefresh() {
        // With no gallery chosen there is nothing to reload, so the indicator is stopped at once.
        if (galleryBean == null) {
            swipe.setRefreshing(false);
        } else {
            getGalleryList();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A load cancelled by onStop is issued again when the fragment returns.
        if (galleryBean != null && (viewAnimator.getDisplayedChild() == 0 || swipe.isRefreshing())) {
            getGalleryList();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the manager's pending operations each time the fragment stops; onStart decides
        // whether to request again.
        getAMInstance().getGMInstance().cancelOperations();
    }
}
