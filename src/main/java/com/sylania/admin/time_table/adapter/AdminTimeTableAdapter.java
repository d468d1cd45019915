/*
 * Binds one column per day for a horizontal time table. Each AdminTimeTableModel supplies a title
 * and its list of lectures. Lecture rows are inflated by hand into a LinearLayout inside the
 * column on every bind, rather than through a nested adapter. A "no lecture" label shows instead
 * when the day has none.
 */
package com.sylania.admin.time_table.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylania.R;
import com.sylania.server.AdminTimeTableModel;
import com.sylania.server.GetAdminTimeTableResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * One column per day for the admin time table's horizontal list: the day's name over its
 * lectures, each with subject, time and teacher. A day without lectures says so.
 */
public class AdminTimeTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<AdminTimeTableModel> beans;

    public AdminTimeTableAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_admin_time_table, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AdminTimeTableModel bean = beans.get(position);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.txtTitle.setText(bean.getTitle());
            // The lecture rows are rebuilt on each bind, since a recycled column may hold another
            // day's rows.
            itemHolder.llLectures.removeAllViews();
            List<GetAdminTimeTableResponse.TimeTableBean> lectures = bean.getSubjectBean();
            // A null lecture list is treated the same as an empty one, so the loop never runs on
            // null.
            boolean empty = lectures == null || lectures.isEmpty();
            // Visibility is set both ways, because a recycled column may have hidden or shown the
            // label for another day.
            itemHolder.txtNoLecture.setVisibility(empty ? View.VISIBLE : View.GONE);
            if (!empty) {
                LayoutInflater inflater = LayoutInflater.from(context);
                for (GetAdminTimeTableResponse.TimeTableBean lecture : lectures) {
                    // Each row is inflated against the column for its layout params but not
                    // attached, then added explicitly below. The time text joins start and end, so
                    // "09:00" and "09:45" show as "09:00 - 09:45".
                    View row = inflater.inflate(R.layout.raw_admin_time_table_lecture, itemHolder.llLectures, false);
                    ((TextView) row.findViewById(R.id.txt_subject)).setText(lecture.getSubject_name());
                    ((TextView) row.findViewById(R.id.txt_time)).setText(lecture.getStart_time() + " - " + lecture.getEnd_time());
                    ((TextView) row.findViewById(R.id.txt_teacher)).setText(lecture.getEmp_name());
                    itemHolder.llLectures.addView(row);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    public void addItems(List<AdminTimeTableModel> models) {
        // Days are appended after existing columns; calling this twice with the same week shows
        // each day twice.
        beans.addAll(models);
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.ll_lectures)
        LinearLayout llLectures;
        @BindView(R.id.txt_no_lecture)
        TextView txtNoLecture;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
