/*
 * Shows the images of one gallery, received from the launching Intent, as a three-column grid with
 * pull-to-refresh. Init reads the gallery, sets up the toolbar and grid, and then requests the
 * images. The manager answers through the ImagesOfGalley callbacks, which pick the ViewAnimator
 * child to show and always stop the refresh spinner. Tapping an image opens the full-screen viewer
 * with the whole list and the tapped position.
 */
package com.sylania.admin.gallery.images_of_gallery;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylania.R;
import com.sylania.admin.gallery.images_of_gallery.adapter.AdminImagesOfGalleryAdapter;
import com.sylania.app.BaseActivity;
import com.sylania.common.full_screen_images.FullScreenImagesActivity;
import com.sylania.common.manager.gallery.callbacks.GalleyCallbacks;
import com.sylania.server.GetGalleryListResponse;
import com.sylania.server.GetImagesOfGalleryResponse;
import com.sylania.teacher.manager.AppManager;
import com.sylania.utils.CenterTitleToolbar;

import java.util.ArrayList;

public class AdminImagesOfGalleryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        GalleyCallbacks.ImagesOfGalleyCallbacks, AdminImagesOfGalleryAdapter.OnViewClickListener {

    @BindView(R.id.toolbar)
    CenterTitleToolbar toolbar;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private AdminImagesOfGalleryAdapter adapter;
    private AppManager amInstance;
    private GetGalleryListResponse.DataBean bean;

    private AppManager getAMInstance() {
        if (amInstance == null) {
            this.amInstance = new AppManager();
        }
        return amInstance;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_images_of_gallery);
        ButterKnife.bind(this);
        Init();
    }

    private void Init() {

        // The caller must supply a parcelable gallery under "object". It is dereferenced at once
        // for the title and later for the gallery id, so a missing extra fails in the toolbar
        // setup.
        bean = getIntent().getParcelableExtra("object");

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(bean.getGallery_title());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        swipe.setOnRefreshListener(this);

        RecyclerView.LayoutManager layoutManager_gallery_photos = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager_gallery_photos);
        getImagesOfGallery();

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }


    private void getImagesOfGallery() {
        // Child 0 is shown only when the request did not come from a swipe, so during a swipe
        // refresh the current grid stays visible under the spinner.
        if (!swipe.isRefreshing()) viewAnimator.setDisplayedChild(0);
        getAMInstance().getGMInstance().getImagesOfGallery(bean.getGallery_id(), AdminImagesOfGalleryActivity.this);
    }

    @Override
    public void onImagesOfGalleyLoaded(GetImagesOfGalleryResponse response) {
        if (response.getData() != null && response.getData().size() > 0) {
            // A new adapter is built on every successful load, so a refresh replaces the grid
            // instead of appending to the old items.
            adapter = new AdminImagesOfGalleryAdapter(AdminImagesOfGalleryActivity.this);
            recyclerView.setAdapter(adapter);
            adapter.setOnViewClickListener(AdminImagesOfGalleryActivity.this);
            adapter.addItems(response.getData());
            viewAnimator.setDisplayedChild(1);
        } else {
            // Empty or missing data also shows child 2 but leaves txtError untouched, so it keeps
            // whatever text it already had.
            viewAnimator.setDisplayedChild(2);
        }

        // The spinner is stopped on every outcome, including the error paths below, so the swipe
        // gesture can start a new request.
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
        // The device-error path receives a string resource id and resolves it here, while the
        // server path receives ready text.
        txtError.setText(getString(message));
        swipe.setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getAMInstance().getATMInstance().cancelOperations();
    }

    @Override
    public void onRefresh() {
        getImagesOfGallery();
    }


    @Override
    public void OnNavigateToFullScreenImages(ArrayList<GetImagesOfGalleryResponse.DataBean> beans, int position) {
        // The full list and the tapped index go under "object" and "position". The enter and leave
        // animations must be set right after startActivity to apply to this transition.
        startActivity(new Intent(this, FullScreenImagesActivity.class).putExtra("object", beans).putExtra("position", position));
        overridePendingTransition(R.anim.enter, R.anim.leave);
    }
}
