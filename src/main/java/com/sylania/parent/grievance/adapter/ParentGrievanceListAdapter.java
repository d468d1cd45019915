/*
 * Shows a parent's grievances in a RecyclerView from a list that the adapter owns and that only
 * addItems fills. Each bind writes the title and detail, converts created_at from yyyy-MM-dd
 * HH:mm:ss to dd/MM/yyyy, and derives an open or closed label and colour from is_close. Rows only
 * display data.
 */
package com.sylania.parent.grievance.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.parent.grievance.GetGrievanceListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a parent's grievances: title, details, the day it was raised and whether it is still open
 * (is_close 1 shows "Closed" in green, anything else "Open" in the warning colour).
 */
public class ParentGrievanceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<GetGrievanceListResponse.DataBean> beans;

    public ParentGrievanceListAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_parent_grievance_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GetGrievanceListResponse.DataBean bean = beans.get(position);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.txtTitle.setText(bean.getGr_title());
            itemHolder.txtDesc.setText(bean.getGr_detail());
            itemHolder.txtDate.setText(SylaNiaApp.getInstance().convertDateFormat(bean.getCreated_at(),
                    "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy"));
            // Only exactly 1 counts as closed; 0, 2 or any other value shows as Open.
            boolean closed = bean.getIs_close() == 1;
            itemHolder.txtStatus.setText(closed ? "Closed" : "Open");
            // Colour is set on every bind, both ways, because a reused row would otherwise keep
            // the colour of the grievance it showed before.
            itemHolder.txtStatus.setTextColor(ContextCompat.getColor(context, closed ? R.color.green : R.color.warning));
        }
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    public void addItems(List<GetGrievanceListResponse.DataBean> models) {
        // Appends without clearing, so passing the same grievances again lists them twice; every
        // row is then rebound.
        beans.addAll(models);
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.txt_desc)
        TextView txtDesc;
        @BindView(R.id.txt_date)
        TextView txtDate;
        @BindView(R.id.txt_status)
        TextView txtStatus;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
