/*
 * Each row takes its file name from the link's last path segment and asks FileHandler whether a
 * file of that name exists for the adapter's type. The answer is fixed when the row is bound: a
 * tap either opens the local file through SylaNiaApp.openFile or passes the link to the listener
 * to download. The check runs only on rebind, so a row switches to View only after the list is
 * redrawn.
 */
package com.sylania.common.dialog.attachments.adapter;

import android.content.Context;
import android.os.Environment;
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
import com.sylania.utils.handlers.FileHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists attachment links by file name. The type names the download folder: a file already in it
 * shows "View" and opens on a tap; otherwise the row shows "Download" and hands the link and the
 * type to the listener. Callers redraw the list when DownloadService reports a finished download.
 */
public class ViewAttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Folder name used both for the existence check and the opened file's path; null makes every
     * row show Download.
     */
    private String type;
    private List<String> paths;
    private FileHandler fileHandler;
    private OnViewClickListener onViewClickListener;

    public interface OnViewClickListener {
        void OnDownloadAttachment(String path, String type);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public ViewAttachmentAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
        paths = new ArrayList<>();
        fileHandler = new FileHandler(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_view_attachment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final String path = paths.get(position);
        if (holder instanceof ItemViewHolder) {
            // Example: a link ending in "/files/notes.pdf" gives "notes.pdf"; a link with no slash
            // keeps the whole string, since lastIndexOf returns -1 and substring starts at 0.
            final String fileName = path == null ? "" : path.substring(path.lastIndexOf("/") + 1);
            // An empty name or a null type skips the disk check and counts as not downloaded.
            final boolean downloaded = !fileName.isEmpty() && type != null && fileHandler.isFileExists(type, fileName);
            ((ItemViewHolder) holder).txtName.setText(fileName);
            ((ItemViewHolder) holder).txtDownload.setText(downloaded ? "View" : context.getString(R.string.download));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (downloaded) {
                        // Opens the file on external storage under the app's folder and the type's
                        // subfolder.
                        SylaNiaApp.getInstance().openFile(new File(Environment.getExternalStorageDirectory(),
                                "EduBox/" + type + "/" + fileName));
                    } else if (onViewClickListener != null) {
                        // The full link, not the file name, goes to the listener along with the
                        // type.
                        onViewClickListener.OnDownloadAttachment(path, type);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return paths == null ? 0 : paths.size();
    }

    /**
     * Appends one attachment link.
     */
    public void addItem(String path) {
        paths.add(path);
        // notifyDataSetChanged rebinds every row, which also redoes each row's file check.
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_name)
        TextView txtName;
        @BindView(R.id.txt_download)
        TextView txtDownload;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
