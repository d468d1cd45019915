/*
 * Fills a RecyclerView with gallery image cells. Each cell loads its image path with Glide into an
 * AspectImageView. When a cell is tapped, it hands the full item list and the cell's current
 * position to the registered OnViewClickListener. Items only grow through addItems, which appends
 * and redraws everything; the activity builds a new adapter for each load instead of clearing this
 * one.
 */
package com.sylania.teacher.gallery.images_of_gallery.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sylania.R;
import com.sylania.server.GetImagesOfGalleryResponse;
import com.sylania.utils.AspectImageView;

import java.util.ArrayList;

public class TeacherImagesOfGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // ArrayList of type GetImagesOfGalleryResponse.DataBean
    ArrayList<GetImagesOfGalleryResponse.DataBean> beans;

    // OnViewClickListener
    private OnViewClickListener onViewClickListener;

    // Context
    private Context context;

    // OnViewClickListener
    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * Interface OnViewClickListener
     **/
    public interface OnViewClickListener {
        void OnNavigateToFullScreenImages(ArrayList<GetImagesOfGalleryResponse.DataBean> beans, int position);
    }

    public TeacherImagesOfGalleryAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_galley_photos, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The bean is read before the type check. onCreateViewHolder only ever creates
        // ItemViewHolder, so the check always passes for this adapter.
        final GetImagesOfGalleryResponse.DataBean bean = beans.get(position);
        if (holder instanceof ItemViewHolder) {

            // Loading the Image using Glide
            Glide.with(context).load(bean.getImg_path()).into(((ItemViewHolder) holder).imgCover);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads getAdapterPosition at click time rather than the bound position,
                    // because the listener outlives this bind call and items may shift. With no
                    // listener set, the tap does nothing. The list passed is this adapter's own
                    // list.
                    if (onViewClickListener != null) {
                        onViewClickListener.OnNavigateToFullScreenImages(beans, holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    // Reusable Method for Adding Items to the RecyclerView
    public void addItems(ArrayList<GetImagesOfGalleryResponse.DataBean> models) {
        // notifyDataSetChanged redraws every cell, not only the appended ones, and duplicate
        // entries in models are kept.
        beans.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * Inner Class ItemViewHolder extends RecyclerView.ViewHolder
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        // BindView Viewholder
        @BindView(R.id.img_cover)
        AspectImageView imgCover;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
