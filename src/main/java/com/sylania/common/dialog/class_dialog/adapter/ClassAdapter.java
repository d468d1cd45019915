package com.sylania.common.dialog.class_dialog.adapter;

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
import com.sylania.server.GetClassNSubjectResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of classes for ClassDialog. Each row shows a radio button checked from the
 * model's selected flag; a tap makes that row the only selected one; each tap is also reported to
 * the OnViewClickListener, and getSelectedItems hands the chosen row back to the dialog.
 */
public class ClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<GetClassNSubjectResponse.DataBean.ClassDataBean> beans;
    private OnViewClickListener onViewClickListener;

    public ClassAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * Told of every tap, with the row that has just become the selected one.
     */
    public interface OnViewClickListener {
        void OnItemSelected(GetClassNSubjectResponse.DataBean.ClassDataBean bean);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_class, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        GetClassNSubjectResponse.DataBean.ClassDataBean bean = beans.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtName.setText(bean.getClass_name());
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
    public void addItems(List<GetClassNSubjectResponse.DataBean.ClassDataBean> models) {
        beans.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * The first row whose selected flag is set, or null when none is.
     */
    public GetClassNSubjectResponse.DataBean.ClassDataBean getSelectedItems() {
        for (GetClassNSubjectResponse.DataBean.ClassDataBean bean : beans) {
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
        if (onViewClickListener != null)
            onViewClickListener.OnItemSelected(beans.get(position));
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
