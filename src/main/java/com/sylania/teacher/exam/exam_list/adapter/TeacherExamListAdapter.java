/*
 * Binds exam beans to R.layout.raw_teacher_exam_list rows showing the title and both dates, with
 * each date passed through the app's convertDate. Beans accumulate in an adapter-owned list
 * through addItems. Each bind attaches a click handler to the whole row. That handler hands the
 * bound bean to the listener present at tap time, if there is one.
 */
package com.sylania.teacher.exam.exam_list.adapter;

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
import com.sylania.app.SylaNiaApp;
import com.sylania.server.teacher.exam.get_exam_list.GetTeacherExamListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the teacher's exams with title and start and end dates; tapping a row reports its bean to
 * the listener, which opens the exam's details.
 */
public class TeacherExamListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Adapter-owned; rows follow its order.
     */
    private List<GetTeacherExamListResponse.DataBean> beans;
    /**
     * Optional; with none set, row taps are ignored.
     */
    private OnViewClickListener onViewClickListener;

    public TeacherExamListAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_teacher_exam_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Final so the row's click handler keeps this bind's bean; rebinding a reused row replaces
        // the handler.
        final GetTeacherExamListResponse.DataBean bean = beans.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtTitle.setText(bean.getExam_title());
            ((ItemViewHolder) holder).txtStartDate.setText(SylaNiaApp.getInstance().convertDate(bean.getExam_start_date()));
            ((ItemViewHolder) holder).txtEndDate.setText(SylaNiaApp.getInstance().convertDate(bean.getExam_end_date()));
            // The handler goes on itemView, so a tap anywhere on the row counts.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checked at tap time, so setting the listener after the list is shown still
                    // works.
                    if (onViewClickListener != null)
                        onViewClickListener.OnNavigateToDetails(bean);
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
    public void addItems(List<GetTeacherExamListResponse.DataBean> models) {
        // A null list makes addAll throw a NullPointerException; each call redraws every row.
        beans.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * Implemented by TeacherExamListFragment, which opens the details screen for the bean.
     */
    public interface OnViewClickListener {
        /**
         * Receives the bean of the tapped row.
         */
        void OnNavigateToDetails(GetTeacherExamListResponse.DataBean bean);
    }

    /**
     * ButterKnife fills the title and date views from the row's ids.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.txt_start_date)
        TextView txtStartDate;
        @BindView(R.id.txt_end_date)
        TextView txtEndDate;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
