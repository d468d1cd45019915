/*
 * Turns syllabus beans into RecyclerView rows with title and description. Each bind derives a file
 * name from the bean's url and asks FileHandler whether that file is in the "Student" folder. The
 * result, captured at bind time, chooses the icon, its content description and the tap action:
 * open the local file, or hand the whole bean to OnViewClickListener for download. The row
 * reflects a finished download only after it is bound again.
 */
package com.sylania.student.syllabus.adapter;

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
import com.sylania.server.student.syllabus.GetStudentSyllabusResponse;
import com.sylania.utils.handlers.FileHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the syllabus entries with title and description. An entry whose file is already in the
 * "Student" folder shows the document icon and opens on tap; any other reports its bean to the
 * listener for download.
 */
public class StudentSyllabusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Package-private; the constructor creates it, so it is not null afterwards.
     */
    List<GetStudentSyllabusResponse.DataBean> beans;
    private OnViewClickListener onViewClickListener;
    /**
     * One instance, built from the context, serves every row for both the existence check and the
     * folder path.
     */
    private FileHandler fileHandler;

    public StudentSyllabusAdapter(Context context) {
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
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_student_syllabus, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final GetStudentSyllabusResponse.DataBean bean = beans.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtTitle.setText(bean.getSyllabus_title());
            ((ItemViewHolder) holder).txtDesc.setText(bean.getSyllabus_description());
            // The name is the text after the url's last "/": "x/y/notes.pdf" gives "notes.pdf". A
            // url without "/" is taken whole, one ending in "/" gives "", and a null url gives "".
            final String fileName = bean.getUrl() == null ? "" : bean.getUrl().substring(bean.getUrl().lastIndexOf("/") + 1);
            // An empty name counts as not downloaded, without calling isFileExists.
            final boolean downloaded = !fileName.isEmpty() && fileHandler.isFileExists("Student", fileName);
            ((ItemViewHolder) holder).imgAttachment.setImageResource(downloaded ? R.drawable.ic_documet : R.drawable.ic_arrow_down_gray);
            ((ItemViewHolder) holder).imgAttachment.setContentDescription(context.getString(downloaded ? R.string.open_with : R.string.download));
            ((ItemViewHolder) holder).imgAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is the one captured at bind time; the folder is not checked again
                    // on tap.
                    if (downloaded) {
                        // Opens the file at the folder path and name that the existence check
                        // used.
                        SylaNiaApp.getInstance().openFile(new File(fileHandler.createORGetFilePath("Student"), fileName));
                    } else if (onViewClickListener != null) {
                        // Hands over the whole bean, so the listener can read the url and any
                        // other field it needs.
                        onViewClickListener.OnDownloadAttachment(bean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    /**
     * Appends to the existing rows and redraws the list.
     */
    public void addItems(List<GetStudentSyllabusResponse.DataBean> models) {
        beans.addAll(models);
        // models must not be null, since addAll throws on null. Rows are appended and all rows are
        // rebound, which also refreshes each row's downloaded state.
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.txt_desc)
        TextView txtDesc;
        @BindView(R.id.img_attachment)
        ImageView imgAttachment;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by StudentSyllabusFragment, which downloads the bean's url.
     */
    public interface OnViewClickListener {
        /**
         * Receives the bean from the list itself; its url may be null or yield an empty name.
         */
        void OnDownloadAttachment(GetStudentSyllabusResponse.DataBean bean);
    }
}
