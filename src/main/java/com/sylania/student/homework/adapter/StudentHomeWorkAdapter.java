/*
 * Turns homework beans into RecyclerView rows and passes taps out through OnViewClickListener. The
 * owning screen creates the adapter with a context, sets the listener and feeds rows with
 * addItems; the list starts empty and only grows here. onBindViewHolder fills each row from its
 * bean and sets fresh click listeners that capture that bean. A recycled row therefore reports the
 * bean it now shows, not the one it showed before.
 */
package com.sylania.student.homework.adapter;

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
import com.sylania.server.student.GetStudentHomeworkResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the homework of a day: subject, title and dates, with an attachment icon on homework that
 * has a file. Tapping the icon reports the file's path; tapping the row reports its bean.
 */
public class StudentHomeWorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Package-private, so code in the same package can reach the rows directly; the constructor
     * creates it, so it is not null afterwards.
     */
    List<GetStudentHomeworkResponse.DataBean> beans;
    /**
     * Null until setOnViewClickListener is called; taps that come earlier are dropped by the null
     * checks in the click handlers.
     */
    private OnViewClickListener onViewClickListener;

    public StudentHomeWorkAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row's layout params are read correctly.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_student_home_work, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Final so the anonymous listeners below can capture the bean of this position.
        final GetStudentHomeworkResponse.DataBean bean = beans.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtSubject.setText(bean.getSubject_name());
            ((ItemViewHolder) holder).txtTitle.setText(bean.getAssignment_title());
            ((ItemViewHolder) holder).txtStartDate.setText(SylaNiaApp.getInstance().convertDate(bean.getStart_date()));
            ((ItemViewHolder) holder).txtEndDate.setText(SylaNiaApp.getInstance().convertDate(bean.getEnd_date()));
            // A null path and an empty path both hide the icon. Visibility is set on both branches
            // because a recycled row may still carry the other state.
            boolean hasAttachment = bean.getDocs_path() != null && !bean.getDocs_path().isEmpty();
            ((ItemViewHolder) holder).imgAttachment.setVisibility(hasAttachment ? View.VISIBLE : View.GONE);
            ((ItemViewHolder) holder).imgAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onViewClickListener != null) {
                        onViewClickListener.OnGetAttachmentDialog(bean.getDocs_path());
                    }
                }
            });
            // Replaces any listener left from an earlier bind of this recycled row, so the tap
            // reports the current bean.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onViewClickListener != null) {
                        onViewClickListener.OnNavigateToDetails(bean);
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
     * Appends to the existing rows and redraws the list.
     */
    public void addItems(List<GetStudentHomeworkResponse.DataBean> models) {
        // models must not be null, since addAll throws NullPointerException on null. Nothing here
        // clears the list, so adding the same page twice shows each row twice.
        beans.addAll(models);
        // Redraws every row, not only the appended ones.
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_subject)
        TextView txtSubject;
        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.txt_start_date)
        TextView txtStartDate;
        @BindView(R.id.txt_end_date)
        TextView txtEndDate;
        @BindView(R.id.img_attachment)
        ImageView imgAttachment;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; onBindViewHolder relies on them being set.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by StudentHomeWorkFragment: the attachments dialog for a path, and the details
     * screen for a bean.
     */
    public interface OnViewClickListener {
        /**
         * Receives the bean's docs path, which is non-empty when it comes from a tap because the
         * icon is hidden otherwise.
         */
        void OnGetAttachmentDialog(String attachmentPath);

        /**
         * Receives the bean object held in the list, not a copy.
         */
        void OnNavigateToDetails(GetStudentHomeworkResponse.DataBean bean);
    }
}
