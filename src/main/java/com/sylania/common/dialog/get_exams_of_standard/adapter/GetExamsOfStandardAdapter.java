package com.sylania.common.dialog.get_exams_of_standard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylania.R;
import com.sylania.server.teacher.exam.get_exam.GetExamsOfStandardsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of a standard's exams for GetExamsOfStandardDialog. Each row shows a radio
 * button checked from the model's selected flag; a tap makes that row the only selected one and
 * getSelectedItems hands the chosen row back to the dialog.
 */
public class GetExamsOfStandardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<GetExamsOfStandardsResponse.DataBean> beans;

    public GetExamsOfStandardAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_get_exams_of_standard, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        GetExamsOfStandardsResponse.DataBean bean = beans.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtName.setText(bean.getExam_title());
            ((ItemViewHolder) holder).rbSelect.setChecked(bean.isSelected());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, so it stays right after the list changes.
                    int current = holder.getAdapterPosition();
                    if (current != RecyclerView.NO_POSITION)
                        select(current);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    /**
     * Appends the rows as they are, keeping the selected flags the dialog has set on them.
     */
    public void addItems(List<GetExamsOfStandardsResponse.DataBean> models) {
        beans.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * The first row whose selected flag is set, or null when none is.
     */
    public GetExamsOfStandardsResponse.DataBean getSelectedItems() {
        for (GetExamsOfStandardsResponse.DataBean bean : beans) {
            if (bean.isSelected())
                return bean;
        }
        return null;
    }

    private void select(int position) {
        for (int i = 0; i < beans.size(); i++) {
            beans.get(i).setSelected(i == position);
        }
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_name)
        TextView txtName;
        @BindView(R.id.rb_select)
        RadioButton rbSelect;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
