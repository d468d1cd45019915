/*
 * Backs the gallery grid. It keeps its own list of image items, inflates a raw_galley_photos cell
 * per item, and loads each image path into the cell with Glide. Items are only ever appended
 * through addItems. A click forwards the whole list and the clicked index to the listener set by
 * setOnViewClickListener, and nothing happens if no listener was set.
 */
package com.sylania.admin.gallery.images_of_gallery.adapter;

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

public class AdminImagesOfGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    ArrayList<GetImagesOfGalleryResponse.DataBean> beans;

    private OnViewClickListener onViewClickListener;

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public interface OnViewClickListener {
        void OnNavigateToFullScreenImages(ArrayList<GetImagesOfGalleryResponse.DataBean> beans, int position);
    }

    public AdminImagesOfGalleryAdapter(Context context) {
        this.context = context;
        // The list starts empty, so getItemCount returns 0 until addItems is called.
        beans = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_galley_photos,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final GetImagesOfGalleryResponse.DataBean bean = beans.get(position);
        if (holder instanceof ItemViewHolder) {
            Glide.with(context).load(bean.getImg_path()).into(((ItemViewHolder) holder).imgCover);

            // Each bind sets a new click listener, replacing the one left from the item this
            // recycled holder showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onViewClickListener != null) {
                        // The index is read at click time, not taken from the bound position, so
                        // it stays correct if items move after binding. The adapter's own list is
                        // passed, not a copy.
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

    public void addItems(ArrayList<GetImagesOfGalleryResponse.DataBean> models) {
        // Items are appended to those already held, and every cell is redrawn.
        beans.addAll(models);
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_cover)
        AspectImageView imgCover;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
