/*
 * Binds homework beans to R.layout.raw_teacher_home_work rows from an adapter-owned list that
 * grows through addItems. A bind fills six texts and shows the attachment icon only when the bean
 * has a docs path. It also sets four click handlers: on the row, the attachment icon, the edit
 * icon and the delete icon. The row, edit and delete handlers pass the bound bean, and the
 * attachment handler passes just its docs path. Each handler reads the listener at tap time and
 * does nothing if none is set.
 */
package com.sylania.teacher.homework.adapter;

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
import com.sylania.server.GetHomeworkListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the homework a teacher gave on the chosen day: title, standard, class and subject, details
 * and the start and end dates. A tap on the row opens its details; the edit and delete icons and
 * the attachment icon (shown only when there is one) report to the listener.
 */
public class TeacherHomeWorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Rows follow this list's order.
     */
    private List<GetHomeworkListResponse.DataBean> beans;
    /**
     * Optional; while it is null, all four taps do nothing.
     */
    private OnViewClickListener onViewClickListener;

    public TeacherHomeWorkAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_teacher_home_work, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Final so the four handlers keep this bind's bean; rebinding a reused holder replaces
        // them.
        final GetHomeworkListResponse.DataBean bean = beans.get(position);
        // Standard and class names are joined with " - ", so standard 8 and class B read "8 - B";
        // both dates go through the app's convertDate.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtTitle.setText(bean.getAssignment_title());
            ((ItemViewHolder) holder).txtStandardClass.setText(bean.getStd_name() + " - " + bean.getClass_name());
            ((ItemViewHolder) holder).txtSubject.setText(bean.getSubject_name());
            ((ItemViewHolder) holder).txtDetail.setText(bean.getAssignment_detail());
            ((ItemViewHolder) holder).txtStartDate.setText(SylaNiaApp.getInstance().convertDate(bean.getStart_date()));
            ((ItemViewHolder) holder).txtEndDate.setText(SylaNiaApp.getInstance().convertDate(bean.getEnd_date()));
            // A null or empty docs path hides the attachment icon. Visibility is set both ways on
            // every bind because a reused holder would otherwise keep the previous row's icon
            // state.
            boolean hasDocs = bean.getDocs_path() != null && !bean.getDocs_path().isEmpty();
            ((ItemViewHolder) holder).imgAttachment.setVisibility(hasDocs ? View.VISIBLE : View.GONE);
            // Set on itemView, so a tap anywhere outside the icons opens the details.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onViewClickListener != null)
                        onViewClickListener.OnNavigateToDetails(bean);
                }
            });
            ((ItemViewHolder) holder).imgAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the path, not the bean; a hidden icon takes no taps, so while it is
                    // visible the path was non-empty when the row was bound.
                    if (onViewClickListener != null)
                        onViewClickListener.OnGetAttachmentDialog(bean.getDocs_path());
                }
            });
            ((ItemViewHolder) holder).imgEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Edit and delete both get the full bean; nothing here changes the list, so a
                    // deleted row stays until the adapter's data is replaced.
                    if (onViewClickListener != null)
                        onViewClickListener.OnEditHomework(bean);
                }
            });
            ((ItemViewHolder) holder).imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onViewClickListener != null)
                        onViewClickListener.OnDeleteHomework(bean);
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
     * Appends without clearing; the fragment builds a new adapter for every load.
     */
    public void addItems(List<GetHomeworkListResponse.DataBean> models) {
        // Appends; a null argument makes addAll throw a NullPointerException, and each call
        // redraws every row.
        beans.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * Implemented by TeacherHomeWorkFragment.
     */
    public interface OnViewClickListener {
        /**
         * Called with the bean of the tapped row.
         */
        void OnNavigateToDetails(GetHomeworkListResponse.DataBean bean);

        void OnEditHomework(GetHomeworkListResponse.DataBean bean);

        void OnDeleteHomework(GetHomeworkListResponse.DataBean bean);

        /**
         * Receives the homework's attachment path.
         */
        void OnGetAttachmentDialog(String attachmentPath);
    }

    /**
     * ButterKnife fills all nine views from the row's ids when the holder is made.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.txt_standard_class)
        TextView txtStandardClass;
        @BindView(R.id.txt_subject)
        TextView txtSubject;
        @BindView(R.id.txt_detail)
        TextView txtDetail;
        @BindView(R.id.txt_start_date)
        TextView txtStartDate;
        @BindView(R.id.txt_end_date)
        TextView txtEndDate;
        @BindView(R.id.img_attachment)
        ImageView imgAttachment;
        @BindView(R.id.img_edit)
        ImageView imgEdit;
        @BindView(R.id.img_delete)
        ImageView imgDelete;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
