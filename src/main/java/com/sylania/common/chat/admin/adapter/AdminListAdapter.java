/*
 * Shows exactly one fixed row labelled "Admin" and reports a tap on it through
 * OnViewClickListener, which the host uses to open the chat. No model backs the row: the count is
 * fixed at one and the label is hard-coded, so the adapter needs no data before it is attached.
 */
package com.sylania.common.chat.admin.adapter;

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

/**
 * A list of a single row, the school's admin, whom teachers and parents can chat with; a tap on
 * it asks the listener to open the chat.
 */
public class AdminListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * May stay null; taps are then ignored.
     */
    private OnViewClickListener onViewClickListener;

    public interface OnViewClickListener {
        void onNavigateToChat();
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public AdminListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_admin_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtName.setText("Admin");
            // Set on every bind; the listener is looked up at tap time, so one set after binding
            // still receives the tap.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onViewClickListener != null) {
                        onViewClickListener.onNavigateToChat();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at one, the single admin row.
        return 1;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_name)
        TextView txtName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills txtName from the inflated row, which must contain a view with id txt_name.
            ButterKnife.bind(this, itemView);
        }
    }
}
