/*
 * Shows the chosen day's lectures as RecyclerView rows and passes add-homework taps to a single
 * listener. The owner creates the adapter, sets the listener and hands rows to addItems.
 * onCreateViewHolder inflates raw_teacher_lecture, and onBindViewHolder fills in the subject, the
 * standard-class text and the time text. Only the add-homework text has a click handler; a tap
 * elsewhere on the row does nothing.
 */
package com.sylania.teacher.periods.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylania.R;
import com.sylania.server.GetTeacherLecture;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the teacher's lectures of the chosen day: subject, standard and class, and the period's
 * time. Each row's add-homework text reports the lecture to the listener, which opens the
 * add-homework screen for its standard, class and subject.
 */
public class TeacherLectureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only to get the LayoutInflater for the rows.
     */
    private Context context;
    private List<GetTeacherLecture.DataBean> beans;
    /**
     * May be null; the click handler reads it when tapped, not when bound.
     */
    private OnViewClickListener onViewClickListener;

    public TeacherLectureAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; every holder built
        // here is an ItemViewHolder.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_teacher_lecture, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Final so the add-homework handler reports this row's lecture even after the holder is
        // rebound elsewhere.
        final GetTeacherLecture.DataBean bean = beans.get(position);
        // Always true here. The texts are joined with " - ", so a start of 09:00 and an end of
        // 09:45 show as 09:00 - 09:45.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtSubject.setText(bean.getSubject_name());
            ((ItemViewHolder) holder).txtStandardClass.setText(bean.getStd_name() + " - " + bean.getClass_name());
            ((ItemViewHolder) holder).txtTime.setText(bean.getStart_time() + " - " + bean.getEnd_time());
            ((ItemViewHolder) holder).txtAddHomework.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap before setOnViewClickListener is called is ignored.
                    if (onViewClickListener != null)
                        onViewClickListener.onNavigateToAddHomework(bean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // beans is set in the constructor, so this is 0 until addItems adds lectures.
        return beans == null ? 0 : beans.size();
    }

    /**
     * Appends without clearing; the fragment builds a new adapter for every load.
     */
    public void addItems(List<GetTeacherLecture.DataBean> models) {
        // Appends after any existing rows, keeping duplicates, and then redraws the whole list.
        beans.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * Implemented by TeacherLectureFragment.
     */
    public interface OnViewClickListener {
        /**
         * Receives the tapped lecture bean, which carries its standard, class and subject names.
         */
        void onNavigateToAddHomework(GetTeacherLecture.DataBean bean);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_subject)
        TextView txtSubject;
        @BindView(R.id.txt_standard_class)
        TextView txtStandardClass;
        @BindView(R.id.txt_time)
        TextView txtTime;
        @BindView(R.id.txt_add_homework)
        TextView txtAddHomework;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Binds the four annotated views; each id must be present in raw_teacher_lecture.
            ButterKnife.bind(this, itemView);
        }
    }
}
