/*
 * Shows salary rows as month and year, present days, net salary and an attachment icon. Rows are
 * appended through addItems, and a tap on the icon passes that row's bean to the registered
 * OnViewClickListener.
 */
package com.sylania.teacher.salary_history.adapter;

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
import com.sylania.server.teacher.salary.GetTeacherSalaryHistoryResponse;
import com.sylania.utils.handlers.FileHandler;

import java.util.ArrayList;
import java.util.List;

public class TeacherSalaryHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Starts empty in the constructor and only grows through addItems.
     */
    List<GetTeacherSalaryHistoryResponse.DataBean> beans;
    private FileHandler fileHandler;
    private OnViewClickListener onViewClickListener;

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public TeacherSalaryHistoryAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
        fileHandler = new FileHandler(context);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_teacher_salary_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The bean is captured by the click listener, which is set again on every bind so a
        // recycled holder reports its current row.
        GetTeacherSalaryHistoryResponse.DataBean bean = beans.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtMonth.setText(bean.getMonth_name() + "," + bean.getYear());
            ((ItemViewHolder) holder).txtPresentDays.setText(String.valueOf(bean.getPresent_days()));
            ((ItemViewHolder) holder).txtNetSalary.setText(String.valueOf(bean.getEmp_net_salary()));
            ((ItemViewHolder) holder).imgAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored until a listener is set.
                    if (onViewClickListener != null) {
                        onViewClickListener.OnDownloadAttachment(bean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    public void addItems(List<GetTeacherSalaryHistoryResponse.DataBean> models) {
        // Appends without clearing, so callers that want a fresh list create a new adapter.
        beans.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor from the row layout's ids.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_month)
        TextView txtMonth;
        @BindView(R.id.txt_present_days)
        TextView txtPresentDays;
        @BindView(R.id.txt_net_salary)
        TextView txtNetSalary;
        @BindView(R.id.img_attachment)
        ImageView imgAttachment;


        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnViewClickListener {
        void OnDownloadAttachment(GetTeacherSalaryHistoryResponse.DataBean bean);
    }
}
