/*
 * Turns the list of subject results from an exam-result reply into RecyclerView rows. The host
 * passes the records to addItems, which appends them and redraws. onBindViewHolder then fills the
 * subject, total and obtained texts for each row, and rows have no tap handling.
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
import com.sylania.server.student.exams.get_exam_results.GetStudentExamResultResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one row per subject of an exam's result: subject, total marks and obtained marks, in the
 * column order of the time table rows.
 */
public class ExamResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    List<GetStudentExamResultResponse.DataBean> beans;

    public ExamResultAdapter(Context context) {
        this.context = context;
        this.beans = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_exam_result, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Not final, since no listener captures it, unlike in the exam and bus adapters.
        GetStudentExamResultResponse.DataBean bean = beans.get(position);
        // Total mark is an int and goes through String.valueOf, since setText(int) would look it
        // up as a resource id; obtained_marks is already text and is set as is.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtSubject.setText(bean.getSubject_name());
            ((ItemViewHolder) holder).txtTotalMarks.setText(String.valueOf(bean.getTotal_mark()));
            ((ItemViewHolder) holder).txtObtainedMarks.setText(bean.getObtained_marks());
        }
    }

    @Override
    public int getItemCount() {
        // The null check covers only a list replaced from outside; the constructor always sets an
        // empty one.
        return beans == null ? 0 : beans.size();
    }

    /**
     * Appends to the existing rows and redraws the list.
     */
    public void addItems(List<GetStudentExamResultResponse.DataBean> models) {
        // Never clears first, so calling it twice with the same list shows each subject twice.
        beans.addAll(models);
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_subject)
        TextView txtSubject;
        @BindView(R.id.txt_total_marks)
        TextView txtTotalMarks;
        @BindView(R.id.txt_obtained_marks)
        TextView txtObtainedMarks;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
