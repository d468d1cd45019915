/*
 * Feeds a RecyclerView with gallery image entries. Each row is inflated from raw_galley_photos,
 * and Glide loads the entry's image path into its imgCover. A tap hands the whole list and the
 * tapped position to the registered OnViewClickListener. Entries only accumulate through addItems,
 * which redraws every row.
 */
package com.sylania.student.gallery.adapter;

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

public class StudentImagesOfGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    ArrayList<GetImagesOfGalleryResponse.DataBean> beans;
    private OnViewClickListener onViewClickListener;

    /**
     * The list starts empty, so getItemCount returns 0 until addItems is called.
     */
    public StudentImagesOfGalleryAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_galley_photos, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final GetImagesOfGalleryResponse.DataBean bean = beans.get(position);
        if (holder instanceof ItemViewHolder) {

            Glide.with(context)
                    .load(bean.getImg_path())
                    .into(((ItemViewHolder) holder).imgCover);

            // The click listener is set again on every bind, so a recycled row never keeps the
            // listener of the entry it showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onViewClickListener != null) {
                        // The position is read when the tap happens rather than captured during
                        // the bind, so it stays right if items shift after binding; with no
                        // listener registered the tap does nothing.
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

    /**
     * Appends to what is already held instead of replacing it, then refreshes all rows.
     */
    public void addItems(ArrayList<GetImagesOfGalleryResponse.DataBean> models) {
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

    public interface OnViewClickListener {
        void OnNavigateToFullScreenImages(ArrayList<GetImagesOfGalleryResponse.DataBean> beans, int position);
    }
}
