/*
 * Turns lecture beans into read-only RecyclerView rows showing subject, time range and teacher.
 * The screen creates the adapter with a context and appends rows with addItems. There is no
 * listener and no click handling; onBindViewHolder only copies bean fields into the row's text
 * views.
 */
package com.sylania.student.periods.adapter;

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
import com.sylania.server.student.GetStudentLectureResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the lectures of a day: subject, start and end time, and teacher.
 */
public class StudentLectureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Package-private; the constructor creates it, so it is not null afterwards.
     */
    List<GetStudentLectureResponse.DataBean> beans;

    public StudentLectureAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_student_lecture, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Not final, since no listener captures it.
        GetStudentLectureResponse.DataBean bean = beans.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtSubject.setText(bean.getSubject_name());
            ((ItemViewHolder) holder).txtTime.setText(bean.getStart_time() + " - " + bean.getEnd_time());
            ((ItemViewHolder) holder).txtTeacher.setText(bean.getEmp_name());
        }
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    /**
     * Appends to the existing rows and redraws the list.
     */
    public void addItems(List<GetStudentLectureResponse.DataBean> models) {
        // models must not be null, since addAll throws on null. Rows are appended, so the same
        // page added twice shows twice.
        beans.addAll(models);
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_subject)
        TextView txtSubject;
        @BindView(R.id.txt_time)
        TextView txtTime;
        @BindView(R.id.txt_teacher)
        TextView txtTeacher;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
