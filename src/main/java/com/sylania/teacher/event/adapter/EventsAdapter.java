/*
 * Turns a list of event beans into rows of R.layout.raw_events, one ItemViewHolder each. The list
 * belongs to the adapter, starts empty and only grows through addItem, which redraws every row.
 * Each bind reads the bean at its position, fills the texts and sets the download icon's
 * visibility. It also gives the icon a click handler that passes that same bean to whatever
 * listener is set at tap time.
 */
package com.sylania.teacher.event.adapter;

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
import com.sylania.app.SylaNiaApp;
import com.sylania.server.GetEventsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the events of the day picked on EventsFragment's calendar: title and start and end dates;
 * the download icon shows only for events with an attachment and reports the event to the
 * listener.
 */
public class EventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only to get a LayoutInflater for new rows.
     */
    private Context context;
    /**
     * Rows follow this list's order, which is the order of the addItem calls.
     */
    private List<GetEventsResponse.DataBean> beans;
    /**
     * Optional; while it is null, taps on the download icon do nothing.
     */
    private OnViewClickListener onViewClickListener;

    public EventsAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_events, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Final so the click handler captures the bean of this bind; a reused holder gets a fresh
        // handler on its next bind.
        final GetEventsResponse.DataBean bean = beans.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtTitle.setText(bean.getEvent_title());
            // The server's dates carry a time ("yyyy-MM-dd hh:mm:ss"); only the day is shown.
            ((ItemViewHolder) holder).txtStartDate.setText(SylaNiaApp.getInstance().convertDateFormat(bean.getEvent_start_date(), "yyyy-MM-dd hh:mm:ss", "dd/MM/yyyy"));
            ((ItemViewHolder) holder).txtEndDate.setText(SylaNiaApp.getInstance().convertDateFormat(bean.getEvent_end_date(), "yyyy-MM-dd hh:mm:ss", "dd/MM/yyyy"));
            // A null or empty docs value hides the icon. Visibility is set both ways on every bind
            // because holders are reused and would otherwise keep the icon state of the event
            // shown before.
            boolean hasDocs = bean.getEvent_docs() != null && !bean.getEvent_docs().isEmpty();
            ((ItemViewHolder) holder).imgDownload.setVisibility(hasDocs ? View.VISIBLE : View.GONE);
            ((ItemViewHolder) holder).imgDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The field is read when the tap happens, so a listener set after binding
                    // still receives it.
                    if (onViewClickListener != null)
                        onViewClickListener.OnDownloadAttachment(bean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A missing list counts as zero rows.
        return beans == null ? 0 : beans.size();
    }

    /**
     * Appends one event at the end.
     */
    public void addItem(GetEventsResponse.DataBean bean) {
        // Each call refreshes the whole list, so adding n events redraws n times; nothing here
        // removes or clears events.
        beans.add(bean);
        notifyDataSetChanged();
    }

    /**
     * Implemented by EventsFragment, which downloads the event's attachment.
     */
    public interface OnViewClickListener {
        void OnDownloadAttachment(GetEventsResponse.DataBean bean);
    }

    /**
     * ButterKnife fills the four fields from the row's ids when the holder is made; a layout
     * lacking one of them makes that binding fail.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.txt_start_date)
        TextView txtStartDate;
        @BindView(R.id.txt_end_date)
        TextView txtEndDate;
        @BindView(R.id.img_download)
        ImageView imgDownload;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
