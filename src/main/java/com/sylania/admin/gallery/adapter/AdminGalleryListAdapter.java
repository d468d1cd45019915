/*
 * Binds gallery rows for the admin. Each row has a title, a row-wide tap and two icons, and each
 * of the three routes to a different OnViewClickListener callback. The full bean goes out for
 * navigation, while edit receives only the id and title, and delete receives only the id. The
 * adapter never removes or renames rows itself, so the list changes only through addItems.
 */
package com.sylania.admin.gallery.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylania.R;
import com.sylania.server.GetGalleryListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the admin's galleries by title. A tap on a row opens the gallery, and its edit and
 * delete icons ask the listener to rename or remove that gallery.
 */
public class AdminGalleryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<GetGalleryListResponse.DataBean> beans;
    private OnViewClickListener onViewClickListener;

    public interface OnViewClickListener {
        void OnNavigateToDetails(GetGalleryListResponse.DataBean bean);

        void OnEditGallery(int galleryId, String galleryTitle);

        void OnDeleteGallery(int galleryId);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public AdminGalleryListAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_admin_gallery_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The bean is captured as final so the three click handlers below refer to this row's
        // gallery.
        final GetGalleryListResponse.DataBean bean = beans.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtTitle.setText(bean.getGallery_title());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps made while no listener is set do nothing.
                    if (onViewClickListener != null)
                        onViewClickListener.OnNavigateToDetails(bean);
                }
            });
            ((ItemViewHolder) holder).imgEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id and title are read when the tap happens, from the bean held at bind
                    // time.
                    if (onViewClickListener != null)
                        onViewClickListener.OnEditGallery(bean.getGallery_id(), bean.getGallery_title());
                }
            });
            ((ItemViewHolder) holder).imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the id is passed on; the row stays in the list until the list is
                    // rebuilt elsewhere.
                    if (onViewClickListener != null)
                        onViewClickListener.OnDeleteGallery(bean.getGallery_id());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    public void addItems(List<GetGalleryListResponse.DataBean> models) {
        // New galleries are appended after the existing ones, so calling this again without a
        // fresh adapter duplicates rows.
        beans.addAll(models);
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.img_edit)
        ImageView imgEdit;
        @BindView(R.id.img_delete)
        ImageView imgDelete;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
