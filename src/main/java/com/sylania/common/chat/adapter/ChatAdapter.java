/*
 * Feeds a RecyclerView of chat messages from an append-only list of response beans, using one of
 * two row layouts per message. getItemViewType picks the layout from the bean's tag,
 * onCreateViewHolder inflates the matching row and wraps it in a holder whose txtMsg is bound by
 * ButterKnife, and onBindViewHolder writes the bean's message text into it. addItem and
 * addSingleItem only append, then ask the list to redraw every row.
 */
package com.sylania.common.chat.adapter;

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
import com.sylania.server.GetChatListResponse;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_ME = 0;
    private static final int VIEW_OTHER = 1;

    private Context context;
    private List<GetChatListResponse.DataBean> beans;
    private boolean isLoading;

    public ChatAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // A tag exactly equal to outgoing_msg gives VIEW_ME. A null tag or any other value gives
        // VIEW_OTHER, so every bean maps to one of the two types.
        return (beans.get(position).getTag() != null &&
                beans.get(position).getTag().equals("outgoing_msg") ? VIEW_ME : VIEW_OTHER);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated against the parent with attachToRoot false, so they take the parent's
        // layout params while RecyclerView adds them itself. The final null branch is never
        // reached for types that getItemViewType returns.
        return viewType == VIEW_ME ? new ItemMeViewHolder(
                LayoutInflater.from(context).inflate(R.layout.raw_chat_me, parent, false)) :
                viewType == VIEW_OTHER ? new ItemOtherViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.raw_chat_other, parent, false)) : null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GetChatListResponse.DataBean bean = beans.get(position);
        // Both holder types bind the same way; they differ only in the row layout they were
        // inflated from.
        if (holder instanceof ItemMeViewHolder)
            ((ItemMeViewHolder) holder).txtMsg.setText(bean.getMsg_text());
        else if (holder instanceof ItemOtherViewHolder)
            ((ItemOtherViewHolder) holder).txtMsg.setText(bean.getMsg_text());
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    public void addItem(List<GetChatListResponse.DataBean> results) {
        // New messages go after the existing ones, and notifyDataSetChanged rebinds all rows, not
        // just the added ones.
        beans.addAll(results);
        notifyDataSetChanged();
    }

    public void addSingleItem(GetChatListResponse.DataBean bean) {
        beans.add(bean);
        notifyDataSetChanged();
    }

    public class ItemMeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_msg) TextView txtMsg;

        public ItemMeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ItemOtherViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_msg) TextView txtMsg;

        public ItemOtherViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
