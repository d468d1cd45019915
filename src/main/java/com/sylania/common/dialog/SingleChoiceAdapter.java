package com.sylania.common.dialog;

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

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of the app's picker dialogs. Each row shows a radio button checked from the
 * model's selected flag and the model's name; a tap makes that row the only selected one and
 * getSelectedItems hands the chosen row back to the dialog.
 */
public abstract class SingleChoiceAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<T> beans;

    public SingleChoiceAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    /** The text of the model's row. */
    protected abstract String nameOf(T bean);

    protected abstract boolean isSelected(T bean);

    protected abstract void setSelected(T bean, boolean selected);

    /** Called with the row a tap has just selected. */
    protected void onSelected(T bean) {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_single_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        T bean = beans.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtName.setText(nameOf(bean));
            ((ItemViewHolder) holder).rbSelect.setChecked(isSelected(bean));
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
    public void addItems(List<T> models) {
        beans.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * The first row whose selected flag is set, or null when none is.
     */
    public T getSelectedItems() {
        for (T bean : beans) {
            if (isSelected(bean))
                return bean;
        }
        return null;
    }

    private void select(int position) {
        for (int i = 0; i < beans.size(); i++) {
            setSelected(beans.get(i), i == position);
        }
        notifyDataSetChanged();
        onSelected(beans.get(position));
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_name)
        TextView txtName;
        @BindView(R.id.rb_select)
        RadioButton rbSelect;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
