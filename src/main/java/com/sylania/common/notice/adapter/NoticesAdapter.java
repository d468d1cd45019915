/*
 * Shows notices in a RecyclerView and decides for each row whether its attachment is offered for
 * download or for opening. addItems appends to a list the adapter owns, and onBindViewHolder fills
 * each reused row. A tap on the attachment label either opens the local copy under EduBox/<folder>
 * on external storage or passes the notice to the listener set with setOnViewClickListener. The
 * folder and the file check are worked out on each bind, not on each click.
 */
package com.sylania.common.notice.adapter;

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
import com.sylania.server.NoticesResponse;
import com.sylania.utils.handlers.FileHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the notices for teachers, students and parents: title, text and date. A notice with an
 * attachment shows "Download", which goes to the listener, or "View" once the file is in the
 * download folder NoticesFragment uses ("Teacher" or "Student"), which opens it.
 */
public class NoticesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<NoticesResponse.DataBean> beans;
    private FileHandler fileHandler;
    /**
     * Optional; while it is unset, a tap on "Download" does nothing.
     */
    private OnViewClickListener onViewClickListener;

    public interface OnViewClickListener {
        void OnDownloadAttachment(NoticesResponse.DataBean item);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public NoticesAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
        fileHandler = new FileHandler(context);
    }

    /**
     * The folder NoticesFragment downloads into, chosen the same way: teachers' files go to
     * "Teacher", everyone else's to "Student".
     */
    private String getFolderName() {
        // The teacher id is read on every call, so a row bound after that id changes looks in the
        // other folder.
        return SylaNiaApp.getInstance().getTeacherID() != 0 ? "Teacher" : "Student";
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_notices, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final NoticesResponse.DataBean bean = beans.get(position);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.txtTitle.setText(bean.getTitle());
            itemHolder.txtDesc.setText(bean.getDescription());
            itemHolder.txtDate.setText(SylaNiaApp.getInstance().convertDate(bean.getDate()));
            // Rows are reused, so a notice without a url must hide the label and drop the old
            // listener, or the row would keep the previous notice's attachment.
            if (bean.getUrl() == null || bean.getUrl().isEmpty()) {
                itemHolder.txtAttachment.setVisibility(View.GONE);
                itemHolder.txtAttachment.setOnClickListener(null);
            } else {
                final String folderName = getFolderName();
                // Keeps the text after the last slash, so "x/y/a.pdf" gives "a.pdf"; a url with no
                // slash is kept whole, since lastIndexOf gives -1 and the substring starts at 0.
                final String fileName = bean.getUrl().substring(bean.getUrl().lastIndexOf("/") + 1);
                // Checked when the row is bound and captured by the listener below, so after a
                // download finishes the row still says Download and still calls the listener until
                // it is bound again.
                final boolean downloaded = fileHandler.isFileExists(folderName, fileName);
                itemHolder.txtAttachment.setVisibility(View.VISIBLE);
                itemHolder.txtAttachment.setText(downloaded ? "View" : context.getString(R.string.download));
                itemHolder.txtAttachment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (downloaded) {
                            // Rebuilds the path from the same folder and file name that the
                            // existence check used.
                            SylaNiaApp.getInstance().openFile(new File(Environment.getExternalStorageDirectory(),
                                    "EduBox/" + folderName + "/" + fileName));
                        } else if (onViewClickListener != null) {
                            onViewClickListener.OnDownloadAttachment(bean);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    public void addItems(List<NoticesResponse.DataBean> models) {
        // Appends without clearing, so passing the same notices twice lists them twice;
        // notifyDataSetChanged then rebinds every row.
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
        @BindView(R.id.txt_attachment)
        TextView txtAttachment;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
