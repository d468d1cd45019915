/*
 * Pager adapter that builds one zoomable PhotoView page per gallery item and loads its image path
 * with Glide. The page count is fixed from the list size when the adapter is constructed, so later
 * changes to the list are not reflected. Pages are inflated and added in instantiateItem and
 * removed in destroyItem. The pager matches them by identity with the returned view.
 */
package com.sylania.common.full_screen_images.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.sylania.R;
import com.sylania.server.GetImagesOfGalleryResponse;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class FullScreenImagePagerAdapter extends PagerAdapter {

    private Context context;
    private List<GetImagesOfGalleryResponse.DataBean> imageIdList;
    /**
     * A snapshot of the list size taken at construction, and the value getCount returns.
     */
    private int size;
    /**
     * Defaults to false. It is stored and exposed only through the accessor and the chained setter
     * below.
     */
    private boolean isInfiniteLoop;
    private LayoutInflater layoutInflater;
    private Resources resources;
    LayoutInflater mLayoutInflater;


    public FullScreenImagePagerAdapter(ArrayList<GetImagesOfGalleryResponse.DataBean> imageIdList, Context context) {
        this.context = context;
        this.imageIdList = imageIdList;
        // The list must be non-null here. FullScreenImagesActivity creates the adapter only for a
        // non-null, non-empty list.
        this.size = imageIdList.size();
        isInfiniteLoop = false;
        layoutInflater = LayoutInflater.from(context);
        resources = context.getResources();
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast expects each page root in pager_full_screnn_item to be a LinearLayout, which is
        // also what destroyItem casts to.
        return view == ((LinearLayout) object);
    }

    @Override
    @NonNull
    public Object instantiateItem(ViewGroup container, final int position) {

        // attachToRoot is false because the view is added to the container explicitly below and
        // returned as the page's key object.
        final View itemView = mLayoutInflater.inflate(R.layout.pager_full_screnn_item, container, false);
        PhotoView imageView = (PhotoView) itemView.findViewById(R.id.one);


        // The image is requested asynchronously by path, and Glide ties the request to the given
        // context.
        Glide.with(context)
                .load(imageIdList.get(position).getImg_path())
                .into(imageView);

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns this so the setter can be chained after the constructor.
     */
    public FullScreenImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }
}
