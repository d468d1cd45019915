package com.sylania.teacher.dialog.jee_neet_subject;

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
import com.sylania.server.JNSubjectModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of JNSubjectDialog (JEE or NEET): each row shows the name with a radio button
 * checked from the model's selected flag; tapping a row makes it the only selected model, which
 * getSelectedItems hands back.
 */
public class JNSubjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<JNSubjectModel> beans;

    public JNSubjectAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_jn_subject, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final JNSubjectModel bean = beans.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtName.setText(bean.getName());
            ((ItemViewHolder) holder).rbSelect.setChecked(bean.isSelected());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (JNSubjectModel model : beans) {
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
     * Appends the models, keeping the selected flags the dialog set on them.
     */
    public void addItems(List<JNSubjectModel> models) {
        beans.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * The first model whose selected flag is set, or null when none is.
     */
    public JNSubjectModel getSelectedItems() {
        for (JNSubjectModel bean : beans) {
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
