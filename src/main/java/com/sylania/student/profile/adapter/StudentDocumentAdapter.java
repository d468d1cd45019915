/*
 * Turns the student's document beans into RecyclerView rows. Each bind asks FileHandler whether
 * the link's file name already exists in the "Student" folder. That answer, fixed at bind time,
 * picks the icon, its content description and what a tap does: open the local file, or pass the
 * link to OnViewClickListener for download. A file that arrives later changes the row only once
 * the row is bound again, for example after addItems or another notify call.
 */
package com.sylania.student.profile.adapter;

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
import com.sylania.server.student.GetStudentProfileResponse;
import com.sylania.utils.handlers.FileHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the student's documents with their submission date. A document already downloaded into
 * the "Student" folder shows the document icon and opens on tap; any other reports its link to
 * the listener for download.
 */
public class StudentDocumentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    List<GetStudentProfileResponse.DataBean.StuDocsBean> beans;
    private OnViewClickListener onViewClickListener;
    /**
     * Created once from the context and shared by all rows, both for the existence check and for
     * building the folder path.
     */
    private FileHandler fileHandler;

    public StudentDocumentAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
        fileHandler = new FileHandler(context);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_student_document, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final GetStudentProfileResponse.DataBean.StuDocsBean bean = beans.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtDocName.setText(bean.getStu_docs_details());
            ((ItemViewHolder) holder).txtDate.setText(SylaNiaApp.getInstance().convertDateFormat(
                    bean.getStu_docs_submited_at(), "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy"));
            final String fileName = fileName(bean.getStu_docs_path());
            // An empty name counts as not downloaded, and the && stops before isFileExists is
            // called with it.
            final boolean downloaded = !fileName.isEmpty() && fileHandler.isFileExists("Student", fileName);
            ((ItemViewHolder) holder).imgAttachment.setImageResource(downloaded ? R.drawable.ic_documet : R.drawable.ic_arrow_down_gray);
            ((ItemViewHolder) holder).imgAttachment.setContentDescription(context.getString(downloaded ? R.string.open_with : R.string.download));
            ((ItemViewHolder) holder).imgAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the state captured at bind time, not a fresh check of the folder.
                    if (downloaded) {
                        // Rebuilds the same folder-plus-name path that the existence check looked
                        // at.
                        SylaNiaApp.getInstance().openFile(new File(fileHandler.createORGetFilePath("Student"), fileName));
                    } else if (onViewClickListener != null) {
                        // Passes the full link as stored in the bean, not only the file name.
                        onViewClickListener.OnDownloadAttachment(bean.getStu_docs_path());
                    }
                }
            });
        }
    }

    /**
     * The text after the link's last "/", or "" for a missing link.
     */
    private String fileName(String path) {
        // Takes the text after the last "/": "a/b/c.pdf" has lastIndexOf 3, so substring(4) gives
        // "c.pdf". A link without "/" gives -1 + 1 = 0, so the whole link is the name. A link
        // ending in "/" gives "", which counts as not downloaded.
        return path == null ? "" : path.substring(path.lastIndexOf("/") + 1);
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    /**
     * Appends to the existing rows and redraws the list.
     */
    public void addItems(List<GetStudentProfileResponse.DataBean.StuDocsBean> models) {
        // models must not be null, since addAll throws on null. Rows are appended and never
        // cleared here, and all rows are rebound, which also refreshes their downloaded state.
        beans.addAll(models);
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_doc_name)
        TextView txtDocName;
        @BindView(R.id.txt_date)
        TextView txtDate;
        @BindView(R.id.img_attachment)
        ImageView imgAttachment;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by StudentProfileFragment, which downloads the link through DownloadService.
     */
    public interface OnViewClickListener {
        /**
         * Receives the bean's raw docs path, which may be null when the bean has none.
         */
        void OnDownloadAttachment(String downloadlink);
    }
}
