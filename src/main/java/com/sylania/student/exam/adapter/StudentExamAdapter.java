/*
 * Fills RecyclerView rows from a list of exam records. The host sets a listener and passes records
 * to addItems, which appends them and redraws. onBindViewHolder then writes the title, a date
 * range built from the start and end dates converted through the app instance, and a status label.
 * It also wires the row tap to the listener with that row's record.
 */
package com.sylania.student.exam.adapter;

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
import com.sylania.server.student.exams.get_exam.GetStudentExamResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the student's exams with their dates and what is out for them (time table for status "1",
 * results for "2"); tapping a row reports its bean to the listener.
 */
public class StudentExamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Starts as an empty ArrayList and is only appended to here, so rows keep the order in which
     * they were added.
     */
    List<GetStudentExamResponse.DataBean> beans;
    private OnViewClickListener onViewClickListener;

    public StudentExamAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_student_exam, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final GetStudentExamResponse.DataBean bean = beans.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtExamName.setText(bean.getExam_title());
            ((ItemViewHolder) holder).txtExamDate.setText(SylaNiaApp.getInstance().convertDate(bean.getExam_start_date())
                    + " - " + SylaNiaApp.getInstance().convertDate(bean.getExam_end_date()));
            // Calling equals on the literal keeps a null status from throwing, and any status
            // other than "1" or "2", null included, falls to the empty label. The else must clear
            // the text, or a recycled row would keep the label of the exam it showed before.
            if ("1".equals(bean.getStatus())) {
                ((ItemViewHolder) holder).txtStatus.setText(context.getString(R.string.exam_time_table));
            } else if ("2".equals(bean.getStatus())) {
                ((ItemViewHolder) holder).txtStatus.setText(context.getString(R.string.exam_result));
            } else {
                ((ItemViewHolder) holder).txtStatus.setText("");
            }
            // Set on every bind, since rows are recycled and must report the record they now show.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onViewClickListener != null) {
                        // Skipped silently when no listener is set, so taps do nothing until
                        // setOnViewClickListener is called.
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
    public void addItems(List<GetStudentExamResponse.DataBean> models) {
        // Appends without clearing; reloading the same list duplicates every exam row.
        beans.addAll(models);
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_exam_name)
        TextView txtExamName;
        @BindView(R.id.txt_exam_date)
        TextView txtExamDate;
        @BindView(R.id.txt_status)
        TextView txtStatus;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by StudentExamFragment, which opens the exam's details screen.
     */
    public interface OnViewClickListener {
        void OnNavigateToDetails(GetStudentExamResponse.DataBean dataBean);
    }
}
