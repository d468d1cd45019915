/*
 * Shows the documents of the teacher's profile in a RecyclerView and hands download taps to a
 * single listener. Rows arrive through addItems and are inflated from raw_teacher_document. Each
 * row is bound with the document details and a submission date converted by SylaNiaApp. On a tap
 * only the path string leaves the adapter, not the whole bean.
 */
package com.sylania.teacher.profile.adapter;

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
import com.sylania.server.GetProfileResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the documents of the teacher's profile with their details and submission date; the
 * download icon reports the document's path to the listener.
 */
public class TeacherDocumentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only to inflate the rows.
     */
    private Context context;
    private List<GetProfileResponse.DataBean.TeacherDocsBean> beans;
    /**
     * May be null; download taps are dropped until it is set.
     */
    private OnViewClickListener onViewClickListener;

    public TeacherDocumentAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_teacher_document, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Final so the download handler reads the path of this row's document.
        final GetProfileResponse.DataBean.TeacherDocsBean bean = beans.get(position);
        // Always true, because only ItemViewHolder is created.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtDocName.setText(bean.getEmp_docs_details());
            ((ItemViewHolder) holder).txtDate.setText(SylaNiaApp.getInstance().convertDate(bean.getEmp_docs_submited_at()));
            ((ItemViewHolder) holder).imgDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the path when the icon is tapped. The path is not checked here, so a
                    // null or empty path is passed on as is.
                    if (onViewClickListener != null)
                        onViewClickListener.OnDownloadAttachment(bean.getEmp_docs_path());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // 0 until addItems runs, since beans starts empty.
        return beans == null ? 0 : beans.size();
    }

    /**
     * Appends without clearing; the fragment builds a new adapter for every load.
     */
    public void addItems(List<GetProfileResponse.DataBean.TeacherDocsBean> models) {
        // Appends and keeps duplicates; a null list throws from addAll.
        beans.addAll(models);
        // Redraws all rows.
        notifyDataSetChanged();
    }

    /**
     * Implemented by TeacherProfileFragment, which downloads the file at the path.
     */
    public interface OnViewClickListener {
        /**
         * Receives only the document's path.
         */
        void OnDownloadAttachment(String path);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_doc_name)
        TextView txtDocName;
        @BindView(R.id.txt_date)
        TextView txtDate;
        @BindView(R.id.img_download)
        ImageView imgDownload;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Binds the name, date and download views; each id must exist in raw_teacher_document.
            ButterKnife.bind(this, itemView);
        }
    }
}
