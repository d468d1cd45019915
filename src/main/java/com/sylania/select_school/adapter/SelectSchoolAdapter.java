/*
 * Shows a list of school names and reports taps by position. addItems appends names to the list
 * the adapter owns, each bind writes one name and attaches a listener, and a tap passes the
 * holder's current position to the OnViewClickListener. The adapter keeps no selection; the
 * listener decides what the position means.
 */
package com.sylania.select_school.adapter;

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

import java.util.ArrayList;
import java.util.List;

/**
 * Lists school names; a tap hands the row's position to the listener, which reads the school's
 * value at the same position of the response.
 */
public class SelectSchoolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Names only, in the same order as the data they came from, because the only thing a tap
     * returns is the index.
     */
    private List<String> beans;
    private OnViewClickListener onViewClickListener;

    public interface OnViewClickListener {
        void onNavigate(int position);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public SelectSchoolAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_select_school, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtName.setText(beans.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taken at tap time, not bind time, so the index is still right if rows moved
                    // after binding.
                    int current = holder.getAdapterPosition();
                    // Taps are dropped while no listener is set or while the holder has no
                    // position, for example after its row was removed.
                    if (onViewClickListener != null && current != RecyclerView.NO_POSITION) {
                        onViewClickListener.onNavigate(current);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    public void addItems(List<String> models) {
        // Appends, so a second call places its names after the first; the reported index then
        // counts across both lists.
        beans.addAll(models);
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_name)
        TextView txtName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
