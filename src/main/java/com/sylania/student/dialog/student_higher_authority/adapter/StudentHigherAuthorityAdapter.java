package com.sylania.student.dialog.student_higher_authority.adapter;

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
import com.sylania.server.student.GetStudentHigherAuthorityResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of higher authorities: each row shows the person's name with a radio button,
 * and tapping a row makes it the only selected bean, which getSelectedItems hands back.
 */
public class StudentHigherAuthorityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    List<GetStudentHigherAuthorityResponse.DataBean> beans;

    public StudentHigherAuthorityAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_student_higher_authority, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final GetStudentHigherAuthorityResponse.DataBean bean = beans.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtName.setText(bean.getEmp_first_name() + " " + bean.getEmp_last_name());
            ((ItemViewHolder) holder).rbSelect.setChecked(bean.isSelected());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (GetStudentHigherAuthorityResponse.DataBean model : beans) {
                        model.setSelected(model == bean);
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    /**
     * Appends the beans, keeping the selected flags the dialog set on them.
     */
    public void addItems(List<GetStudentHigherAuthorityResponse.DataBean> models) {
        beans.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * The first bean whose selected flag is set, or null when none is.
     */
    public GetStudentHigherAuthorityResponse.DataBean getSelectedItems() {
        for (GetStudentHigherAuthorityResponse.DataBean bean : beans) {
            if (bean.isSelected()) {
                return bean;
            }
        }
        return null;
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
