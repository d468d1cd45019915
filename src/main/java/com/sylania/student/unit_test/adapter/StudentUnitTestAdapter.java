/*
 * Turns unit-test beans into RecyclerView rows and reports three kinds of tap through one
 * OnViewClickListener. The screen creates the adapter, sets the listener and appends rows with
 * addItems. Each bind fills the texts and sets three fresh listeners, on the attachment icon, the
 * view-result text and the whole row, each capturing that row's bean. A recycled row therefore
 * reports only the test it currently shows.
 */
package com.sylania.student.unit_test.adapter;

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
import com.sylania.server.student.unit_test.GetStudentUnitTestListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the student's unit tests: subject, title, date and total marks. The attachment icon (only
 * on tests with a file) reports the file's path, the view-result text the test's id, and a tap on
 * the row its bean.
 */
public class StudentUnitTestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Package-private; the constructor creates it, so it is not null afterwards.
     */
    List<GetStudentUnitTestListResponse.DataBean> beans;
    /**
     * Null until setOnViewClickListener is called; every handler checks it, so earlier taps are
     * ignored.
     */
    private OnViewClickListener onViewClickListener;

    public StudentUnitTestAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_student_unit_test, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Final so all three listeners can capture the same bean.
        final GetStudentUnitTestListResponse.DataBean bean = beans.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtSubject.setText(bean.getSubject_name());
            ((ItemViewHolder) holder).txtTitle.setText(bean.getUnit_title());
            ((ItemViewHolder) holder).txtTestDate.setText(SylaNiaApp.getInstance().convertDate(bean.getTest_date()));
            ((ItemViewHolder) holder).txtTotalMarks.setText(String.valueOf(bean.getTotal_marks()));
            // Null and empty paths both hide the icon; both visibility states are set because
            // recycled rows may carry the other one.
            boolean hasAttachment = bean.getDocs_path() != null && !bean.getDocs_path().isEmpty();
            ((ItemViewHolder) holder).imgAttachment.setVisibility(hasAttachment ? View.VISIBLE : View.GONE);
            ((ItemViewHolder) holder).imgAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onViewClickListener != null) {
                        onViewClickListener.OnGetAttachmentDialog(bean.getDocs_path());
                    }
                }
            });
            ((ItemViewHolder) holder).txtViewResult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onViewClickListener != null) {
                        onViewClickListener.OnGetUnitTestResultDialog(bean.getUnit_test_id());
                    }
                }
            });
            // A tap on a child that has its own listener (the icon or the view-result text) is
            // handled by that child, not by this row listener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onViewClickListener != null) {
                        onViewClickListener.OnNavigateToDetails(bean);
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
    public void addItems(List<GetStudentUnitTestListResponse.DataBean> models) {
        // models must not be null, since addAll throws on null. Rows are appended and nothing here
        // removes them, so the same page added twice shows twice.
        beans.addAll(models);
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_subject)
        TextView txtSubject;
        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.txt_test_date)
        TextView txtTestDate;
        @BindView(R.id.txt_total_marks)
        TextView txtTotalMarks;
        @BindView(R.id.img_attachment)
        ImageView imgAttachment;
        @BindView(R.id.txt_view_result)
        TextView txtViewResult;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by StudentUnitTestFragment: the attachments dialog for a path, the details
     * screen for a bean and the result dialog for a test id.
     */
    public interface OnViewClickListener {
        /**
         * Receives a non-empty docs path, since the icon is hidden otherwise.
         */
        void OnGetAttachmentDialog(String attachmentPath);

        /**
         * Receives the bean object held in the list, not a copy.
         */
        void OnNavigateToDetails(GetStudentUnitTestListResponse.DataBean bean);

        /**
         * Receives the bean's unit_test_id.
         */
        void OnGetUnitTestResultDialog(int unitTestId);
    }
}
