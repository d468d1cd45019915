/*
 * Feeds a RecyclerView of parent rows from two lists. allBeans grows with each addItems call, and
 * beans is the visible subset that onBindViewHolder and getItemCount read. filter rebuilds beans
 * from allBeans, so clearing the query brings back every row added so far. Each bind captures its
 * row's bean in a click listener that forwards to the registered OnViewClickListener.
 */
package com.sylania.admin.chat.parent.adapter;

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
import com.sylania.server.GetParentListResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the parents one can chat with, by guardian name. filter narrows the rows to the names
 * containing the search text, and a tap on a row hands its parent to the listener.
 */
public class ParentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Every parent added; beans holds the ones the current filter lets through.
     */
    private List<GetParentListResponse.ParentsBean> allBeans;
    private List<GetParentListResponse.ParentsBean> beans;
    private OnViewClickListener onViewClickListener;

    public interface OnViewClickListener {
        void onNavigateToChat(GetParentListResponse.ParentsBean bean);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public ParentListAdapter(Context context) {
        this.context = context;
        allBeans = new ArrayList<>();
        beans = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_parent_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position indexes beans, the filtered list, not allBeans.
        final GetParentListResponse.ParentsBean bean = beans.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtName.setText(bean.getGaurdian_name());
            // A new listener is set on every bind, so a recycled row reports the bean it shows now
            // rather than the one it first held.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps made before a listener is set, or after it is set to null, are ignored.
                    if (onViewClickListener != null) {
                        onViewClickListener.onNavigateToChat(bean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    public void addItems(List<GetParentListResponse.ParentsBean> models) {
        // Both lists are appended to without clearing, so repeated calls accumulate rows; passing
        // a null list makes addAll throw.
        allBeans.addAll(models);
        beans.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * Shows only the parents whose name contains the text, ignoring case; empty text shows all.
     */
    public void filter(String text) {
        // For example, the text " Smith " becomes "smith", which matches a guardian named "John
        // Smith" through its lowercase form; null text counts as empty and lets every row through.
        String query = text == null ? "" : text.trim().toLowerCase(Locale.getDefault());
        beans.clear();
        for (GetParentListResponse.ParentsBean bean : allBeans) {
            // A null guardian name becomes empty, so it matches only an empty query.
            String name = bean.getGaurdian_name() == null ? "" : bean.getGaurdian_name().toLowerCase(Locale.getDefault());
            if (query.isEmpty() || name.contains(query)) {
                beans.add(bean);
            }
        }
        // A full refresh is used because rows may be removed or restored at any position.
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
