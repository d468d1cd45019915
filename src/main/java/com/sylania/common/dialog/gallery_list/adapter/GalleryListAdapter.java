package com.sylania.common.dialog.gallery_list.adapter;

import android.content.Context;

import com.sylania.common.dialog.SingleChoiceAdapter;
import com.sylania.server.GetGalleryListResponse;

/**
 * Single-choice list of galleries for GalleryListDialog. Each row shows a radio button checked from
 * the model's selected flag; a tap makes that row the only selected one and getSelectedItems hands
 * the chosen row back to the dialog.
 */
public class GalleryListAdapter extends SingleChoiceAdapter<GetGalleryListResponse.DataBean> {

    public GalleryListAdapter(Context context) {
        super(context);
    }

    @Override
    protected String nameOf(GetGalleryListResponse.DataBean bean) {
        return bean.getGallery_title();
    }

    @Override
    protected boolean isSelected(GetGalleryListResponse.DataBean bean) {
        return bean.isSelected();
    }

    @Override
    protected void setSelected(GetGalleryListResponse.DataBean bean, boolean selected) {
        bean.setSelected(selected);
    }
}
