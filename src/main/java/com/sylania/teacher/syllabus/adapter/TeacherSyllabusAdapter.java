/*
 * Shows the teacher's syllabus entries in a RecyclerView and forwards download taps to a single
 * listener. The owner creates the adapter, sets the listener and fills it with addItems.
 * onBindViewHolder fills the texts and decides for each row whether the download icon is visible.
 * The listener field is shared by every row and is read at tap time.
 */
package com.sylania.teacher.syllabus.adapter;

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
import com.sylania.app.SylaNiaApp;
import com.sylania.server.teacher.syllabus.GetTeacherSyllabusResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the teacher's syllabus entries: title, standard, description and date. The download icon,
 * shown only for entries with a file link, reports the entry to the listener.
 */
public class TeacherSyllabusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only to inflate the rows.
     */
    private Context context;
    private List<GetTeacherSyllabusResponse.DataBean> beans;
    /**
     * May be null; taps are ignored until it is set.
     */
    private OnViewClickListener onViewClickListener;

    public TeacherSyllabusAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates raw_teacher_syllabus without attaching it, as RecyclerView requires; there is
        // only one view type.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_teacher_syllabus, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Final so the download handler reports this row's entry.
        final GetTeacherSyllabusResponse.DataBean bean = beans.get(position);
        // Always true here, because every holder is an ItemViewHolder.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtTitle.setText(bean.getSyllabus_title());
            ((ItemViewHolder) holder).txtStandard.setText(bean.getStd_name());
            ((ItemViewHolder) holder).txtDesc.setText(bean.getSyllabus_description());
            ((ItemViewHolder) holder).txtDate.setText(SylaNiaApp.getInstance().convertDate(bean.getCreated_at()));
            // The icon shows only for a non-null, non-empty URL. An empty URL gives GONE and a URL
            // such as x.pdf gives VISIBLE. Both branches set the visibility, because a recycled
            // holder keeps the state from its previous row.
            boolean hasFile = bean.getUrl() != null && !bean.getUrl().isEmpty();
            ((ItemViewHolder) holder).imgDownload.setVisibility(hasFile ? View.VISIBLE : View.GONE);
            ((ItemViewHolder) holder).imgDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The handler is bound even when the icon is GONE, but a GONE view takes no
                    // taps, so only rows with a URL can fire it.
                    if (onViewClickListener != null)
                        onViewClickListener.OnDownloadAttachment(bean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // beans is set in the constructor, so this returns 0 before any entries are added.
        return beans == null ? 0 : beans.size();
    }

    /**
     * Appends without clearing; the fragment builds a new adapter for every load.
     */
    public void addItems(List<GetTeacherSyllabusResponse.DataBean> models) {
        // Appends and keeps duplicates; a null list makes addAll throw NullPointerException.
        beans.addAll(models);
        // Redraws all rows rather than just the new range.
        notifyDataSetChanged();
    }

    /**
     * Implemented by TeacherSyllabusFragment, which downloads the entry's file.
     */
    public interface OnViewClickListener {
        /**
         * Receives the whole entry rather than only its URL.
         */
        void OnDownloadAttachment(GetTeacherSyllabusResponse.DataBean bean);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.txt_standard)
        TextView txtStandard;
        @BindView(R.id.txt_desc)
        TextView txtDesc;
        @BindView(R.id.txt_date)
        TextView txtDate;
        @BindView(R.id.img_download)
        ImageView imgDownload;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Binds the title, standard, description, date and download views; every id must exist
            // in raw_teacher_syllabus.
            ButterKnife.bind(this, itemView);
        }
    }
}
