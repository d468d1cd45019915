/*
 * Shows the images of one gallery in a three-column grid. The gallery arrives as a parcelable
 * under the "object" extra, and its id drives a request through the gallery manager. The manager
 * reports back to this activity through the three GalleyCallbacks methods. Each callback picks a
 * ViewAnimator child (1 for the grid, 2 for empty or error) and stops the swipe spinner. Tapping a
 * cell comes back through the adapter's listener and opens the full-screen viewer at that
 * position.
 */
package com.sylania.teacher.gallery.images_of_gallery;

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
import com.sylania.app.BaseActivity;
import com.sylania.common.full_screen_images.FullScreenImagesActivity;
import com.sylania.common.manager.gallery.callbacks.GalleyCallbacks;
import com.sylania.server.GetGalleryListResponse;
import com.sylania.server.GetImagesOfGalleryResponse;
import com.sylania.teacher.gallery.images_of_gallery.adapter.TeacherImagesOfGalleryAdapter;
import com.sylania.teacher.manager.AppManager;
import com.sylania.utils.CenterTitleToolbar;

import java.util.ArrayList;

public class TeacherImagesOfGalleryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        GalleyCallbacks.ImagesOfGalleyCallbacks, TeacherImagesOfGalleryAdapter.OnViewClickListener {

    // AppManager instance
    private AppManager amInstance;

    // Gallery passed in as GetGalleryListResponse.DataBean
    private GetGalleryListResponse.DataBean bean;

    // Adapter
    private TeacherImagesOfGalleryAdapter adapter;

    // Binding Views
    @BindView(R.id.toolbar)
    CenterTitleToolbar toolbar;

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.txt_error)
    TextView txtError;

    // getter for AM Instance
    private AppManager getAMInstance() {
        // Creates the AppManager on first use and then keeps it, so the request in
        // getImagesOfGallery and the cancel in onStop go through the same instance.
        if (this.amInstance == null) {
            this.amInstance = new AppManager();
        }
        return this.amInstance;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_teacher_images_of_gallery);
        ButterKnife.bind(TeacherImagesOfGalleryActivity.this);
        Init();
    }

    // Initialization of the Views...
    private void Init() {

        // The caller must put a gallery DataBean under "object", because the title and the gallery
        // id used for the request are both read from it.
        this.bean = getIntent().getParcelableExtra("object");
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setTitle(this.bean.getGallery_title());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // OnRefreshListener
        swipe.setOnRefreshListener(TeacherImagesOfGalleryActivity.this);

        // RecyclerView
        recyclerView.setLayoutManager(new GridLayoutManager(TeacherImagesOfGalleryActivity.this, 3));

        // Calling getImagesOfGallery() Method...
        getImagesOfGallery();
    }

    // for Toolbar back navigate to previous page...
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    // Reusable getImagesOfGallery() Method for calling api
    private void getImagesOfGallery() {
        // During a pull-to-refresh the spinner already shows progress, so the current grid stays
        // visible. Only a load that did not come from the swipe switches to child 0.
        if (!swipe.isRefreshing()) {
            viewAnimator.setDisplayedChild(0);
        }
        this.getAMInstance().getGMInstance().getImagesOfGallery(this.bean.getGallery_id(), this);
    }

    // Success Callback Method of GetImagesOfGallery()
    @Override
    public void onImagesOfGalleyLoaded(GetImagesOfGalleryResponse response) {
        // A fresh adapter is built on every successful load, so a refresh replaces the images
        // instead of appending them. On a null or empty list the old adapter stays attached but
        // child 2 covers it, and txtError keeps whatever text it had.
        if (response.getData() != null && response.getData().size() > 0) {

            // Setting Adapter and set Items to the RecyclerView
            adapter = new TeacherImagesOfGalleryAdapter(TeacherImagesOfGalleryActivity.this);
            recyclerView.setAdapter(adapter);
            adapter.setOnViewClickListener(this);
            adapter.addItems(response.getData());
            viewAnimator.setDisplayedChild(1);
        } else {
            txtError.setText(getString(R.string.nothing_here));
            viewAnimator.setDisplayedChild(2);
        }
        // Runs on both branches so the refresh spinner is always turned off once a result arrives.
        swipe.setRefreshing(false);
    }

    // Failed Callback Method of GetImagesOfGallery()
    @Override
    public void onImagesOfGalleyLoadFailedWithServerError(String message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(message);
        swipe.setRefreshing(false);
    }

    // Device Level Failed Callback Method of GetImagesOfGallery()
    @Override
    public void onImagesOfGalleyFailedWithDeviceError(int message) {
        viewAnimator.setDisplayedChild(2);
        // Here message is a string resource id and is resolved with getString; the server-error
        // variant receives ready text instead.
        txtError.setText(getString(message));
        swipe.setRefreshing(false);
    }

    // Cancel the APIs network calling when leaving the Activity
    @Override
    public void onStop() {
        super.onStop();
        this.getAMInstance().getATMInstance().cancelOperations();
    }

    // Overriding the onRefresh Method always call the api getImagesOfGallery()
    @Override
    public void onRefresh() {
        // swipe is already refreshing when this runs, so getImagesOfGallery leaves the displayed
        // child alone.
        this.getImagesOfGallery();
    }

    // Overriding the OnNavigateToFullScreenImages Method of the Interface
    @Override
    public void OnNavigateToFullScreenImages(ArrayList<GetImagesOfGalleryResponse.DataBean> beans, int position) {
        // Navigating to the FullScreenImagesActivity
        startActivity(new Intent(TeacherImagesOfGalleryActivity.this, FullScreenImagesActivity.class).
                    putExtra("object", beans).putExtra("position", position));
        // Called after startActivity so the enter and leave animations apply to this transition.
        // The viewer receives the adapter's whole list under "object" and the tapped index under
        // "position".
        overridePendingTransition(R.anim.enter,R.anim.leave);
    }
}
