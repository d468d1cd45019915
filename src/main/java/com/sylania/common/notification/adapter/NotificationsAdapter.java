/*
 * Shows notifications in a RecyclerView from a list that the adapter owns and that only addItems
 * fills. Each bind writes the title and message, and created_at is converted from the yyyy-MM-dd
 * HH:mm:ss pattern to dd/MM/yyyy, so the time of day is dropped from the row. No listeners are
 * set, so rows only display data.
 */
package com.sylania.common.notification.adapter;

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
import com.sylania.app.SylaNiaApp;
import com.sylania.server.NotificationsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's notifications: title, message and the day it was sent. Rows are read-only.
 */
public class NotificationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<NotificationsResponse.DataBean> beans;

    public NotificationsAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_notifications, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NotificationsResponse.DataBean bean = beans.get(position);
        // Only ItemViewHolder rows are filled; onCreateViewHolder creates nothing else.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtTitle.setText(bean.getTitle());
            ((ItemViewHolder) holder).txtMessage.setText(bean.getMessage());
            // A creation time in another form is shown as the server sent it.
            ((ItemViewHolder) holder).txtDate.setText(SylaNiaApp.getInstance().convertDateFormat(
                    bean.getCreated_at(), "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy"));
        }
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    public void addItems(List<NotificationsResponse.DataBean> models) {
        // Appends without clearing, so repeated calls with the same page show duplicates; every
        // row is then rebound.
        beans.addAll(models);
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.txt_message)
        TextView txtMessage;
        @BindView(R.id.txt_date)
        TextView txtDate;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
