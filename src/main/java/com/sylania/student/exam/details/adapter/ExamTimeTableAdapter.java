/*
 * Renders one row per exam time table entry, showing the subject, the converted exam date, the
 * start-to-end time and the total marks. addItems appends entries and redraws the whole list;
 * ExamDetailsActivity creates a new adapter for each response, so rows never carry over between
 * loads. ItemViewHolder fills its four fields through ButterKnife when it is constructed.
 */
package com.sylania.student.exam.details.adapter;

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
import com.sylania.server.student.exams.get_exam_time_table.GetExamTimeTableResponse;

import java.util.ArrayList;
import java.util.List;

public class ExamTimeTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Starts as an empty list; the field is package-private and could be reassigned, and
     * getItemCount treats null as zero rows.
     */
    List<GetExamTimeTableResponse.DataBean> beans;

    public ExamTimeTableAdapter(Context context) {
        this.context = context;
        this.beans = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only one view type exists. The parent supplies layout params, while attachToRoot stays
        // false because RecyclerView adds the row itself.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_student_exam_time_table, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // For example, a start time of "09:00" and an end time of "11:00" display as "09:00 -
        // 11:00", and the date is passed through the app's convertDate.
        GetExamTimeTableResponse.DataBean bean = beans.get(position);

        // onCreateViewHolder only ever creates ItemViewHolder, so this check always passes for
        // holders from this adapter.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtSubject.setText(bean.getSubject_name());
            ((ItemViewHolder) holder).txtExamDate.setText(SylaNiaApp.getInstance().convertDate(bean.getExam_date()));
            ((ItemViewHolder) holder).txtExamTime.setText(bean.getExam_start_time() + " - " + bean.getExam_end_time());
            ((ItemViewHolder) holder).txtTotalMarks.setText(String.valueOf(bean.getTotal_mark()));
        }
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    public void addItems(List<GetExamTimeTableResponse.DataBean> models) {
        // models must not be null, because ArrayList.addAll throws on null. Entries go after any
        // existing ones, and duplicates are kept.
        beans.addAll(models);
        // Rebinds every visible row, since the adapter does not track which positions were added.
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_subject)
        TextView txtSubject;

        @BindView(R.id.txt_total_marks)
        TextView txtTotalMarks;

        @BindView(R.id.txt_exam_date)
        TextView txtExamDate;

        @BindView(R.id.txt_exam_time)
        TextView txtExamTime;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
