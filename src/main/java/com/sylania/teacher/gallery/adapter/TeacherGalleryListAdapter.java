/*
 * Binds gallery beans to R.layout.raw_teacher_gallery_list rows that show only the title, from an
 * adapter-owned list that grows through addItems. Each bind sets three click handlers. A tap on
 * the row passes the bean itself, while the edit and delete icons pass only the gallery id, plus
 * the title for edit. All three read the listener when tapped and do nothing when none is set.
 */
package com.sylania.teacher.gallery.adapter;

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
 * Lists the teacher's galleries by title. A tap on the row opens the gallery; the edit and delete
 * icons report the gallery's id (and title, for editing) to the listener.
 */
public class TeacherGalleryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Rows follow this list's order.
     */
    private List<GetGalleryListResponse.DataBean> beans;
    /**
     * Optional; a null listener turns all three taps into no-ops.
     */
    private OnViewClickListener onViewClickListener;

    public TeacherGalleryListAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_teacher_gallery_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Final so all three handlers use this bind's bean; they are replaced when the holder is
        // rebound.
        final GetGalleryListResponse.DataBean bean = beans.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtTitle.setText(bean.getGallery_title());
            // The row and the two icons carry separate handlers; a tap on an icon is taken by the
            // icon and does not also open the gallery.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onViewClickListener != null)
                        onViewClickListener.OnNavigateToDetails(bean);
                }
            });
            ((ItemViewHolder) holder).imgEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the id and the title as they were when the row was bound.
                    if (onViewClickListener != null)
                        onViewClickListener.OnEditGallery(bean.getGallery_id(), bean.getGallery_title());
                }
            });
            ((ItemViewHolder) holder).imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the id is sent; nothing here removes the row, so it stays until the
                    // adapter's data is replaced.
                    if (onViewClickListener != null)
                        onViewClickListener.OnDeleteGallery(bean.getGallery_id());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A missing list counts as zero rows.
        return beans == null ? 0 : beans.size();
    }

    /**
     * Appends without clearing; the fragment builds a new adapter for every load.
     */
    public void addItems(List<GetGalleryListResponse.DataBean> models) {
        // Appends; a null list makes addAll throw a NullPointerException, and every call redraws
        // all rows.
        beans.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * Implemented by TeacherGalleryListFragment.
     */
    public interface OnViewClickListener {
        /**
         * Receives the whole bound bean, unlike the two id-based callbacks below.
         */
        void OnNavigateToDetails(GetGalleryListResponse.DataBean bean);

        void OnEditGallery(int galleryId, String galleryTitle);

        void OnDeleteGallery(int galleryId);
    }

    /**
     * ButterKnife fills the title and both icon views from the row's ids.
     */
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
