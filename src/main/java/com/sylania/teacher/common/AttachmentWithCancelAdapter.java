/*
 * Keeps the attachments chosen by the user in a list and shows each one as a row with its file
 * name and a close icon. addItem appends an entry and tapping the close icon removes that row.
 * getFilePath and isLocalFile look only at the first entry, so a caller that needs a single
 * attachment reads it from there.
 */
package com.sylania.teacher.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylania.R;
import com.sylania.server.AddAttachmentModel;

import java.util.ArrayList;

public class AttachmentWithCancelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<AddAttachmentModel> beans;
    private Context context;
    private OnFileRemovedListener onFileRemovedListener;

    public void setOnFileRemovedListener(OnFileRemovedListener onFileRemovedListener) {
        this.onFileRemovedListener = onFileRemovedListener;
    }

    public AttachmentWithCancelAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AttachmentWithCancelAdapter.ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_attachment_with_cancel, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final AddAttachmentModel bean = beans.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtAttachmentTitle.setText(bean.getFileName());
            ((ItemViewHolder) holder).imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While an item is being removed or the data is changing, the holder can
                    // report NO_POSITION. Removing at that index would fail, so the click is
                    // ignored.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    beans.remove(holder.getAdapterPosition());
                    // notifyItemRemoved updates only the removed row and shifts the rows after it.
                    notifyItemRemoved(holder.getAdapterPosition());

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }


    public void addItem(AddAttachmentModel absoluteFile) {
        beans.add(absoluteFile);
        // Adding rebinds every row instead of inserting just the new one.
        notifyDataSetChanged();
    }

    public String getFilePath() {
        // Example: after two files are added, this returns the first file's path. It returns null
        // when the list is empty.
        return beans != null && beans.size() > 0 ? beans.get(0).getFilePath() : null;
    }

    public boolean isLocalFile() {
        // False when there are no attachments; otherwise this reports on the first entry only.
        return beans != null && beans.size() > 0 && beans.get(0).isLocalFile();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_attachment_title)
        TextView txtAttachmentTitle;
        @BindView(R.id.img_close)
        ImageView imgClose;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnFileRemovedListener {
        /**
         * Callback that receives the position of a removed attachment.
         */
        void OnFileRemoved(int position);
    }

}
