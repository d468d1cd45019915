/*
 * Shows the teacher's unit tests as RecyclerView rows. A tap on the row opens the details activity
 * directly, and every other action goes to a single listener. The owner creates the adapter, sets
 * the listener and fills it through addItems. For each row, onBindViewHolder derives two flags:
 * completed, from status 2, and hasDocs, from the attachment path. These decide the result label
 * and which controls are visible. Row taps work without a listener, while the five listener
 * actions are dropped until one is set.
 */
package com.sylania.teacher.unit_test.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.sylania.server.teacher.unit_test.list.GetTeacherUnitTestListResponse;
import com.sylania.teacher.unit_test.details.TeacherUnitTestDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the teacher's unit tests: title, subject, standard and class, test date and total marks.
 * A tap on the row opens the test's details; a tap on the result label goes to the test's results
 * (the label says whether they can be viewed or still be entered); the icons report to the
 * listener: attachment (only when the test has one), complete (only while the test is not
 * completed, status 2), edit and delete.
 */
public class TeacherUnitTestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate rows, load label strings and start the details activity.
     */
    private Context context;
    private List<GetTeacherUnitTestListResponse.DataBean> beans;
    /**
     * May be null; each of the five listener-backed handlers checks it at tap time.
     */
    private OnViewClickListener onViewClickListener;

    public TeacherUnitTestAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates raw_teacher_unit_test without attaching it; every holder is an ItemViewHolder.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_teacher_unit_test, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Final so every handler below reports this row's test.
        final GetTeacherUnitTestListResponse.DataBean bean = beans.get(position);
        // Always true here. Total marks go through String.valueOf so that setText receives text.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtTitle.setText(bean.getUnit_title());
            ((ItemViewHolder) holder).txtSubject.setText(bean.getSubject_name());
            ((ItemViewHolder) holder).txtStandardClass.setText(bean.getStandard_name() + " - " + bean.getClass_name());
            ((ItemViewHolder) holder).txtTestDate.setText(SylaNiaApp.getInstance().convertDate(bean.getTest_date()));
            ((ItemViewHolder) holder).txtTotalMarks.setText(String.valueOf(bean.getTotal_marks()));
            // Status 2 counts as completed, and the flag drives both the result label and the
            // complete button. For example, status 2 with upload_result true shows view_result and
            // hides complete. Status 1 with upload_result true shows add_edit_result and shows
            // complete.
            boolean completed = bean.getTest_status() == 2;
            ((ItemViewHolder) holder).txtResult.setText(bean.isUpload_result() && completed
                    ? context.getString(R.string.view_result) : context.getString(R.string.add_edit_result));
            // A null or empty path hides the attachment icon. Both visibility lines set VISIBLE or
            // GONE explicitly, because recycled holders keep the state of their previous row.
            boolean hasDocs = bean.getDocs_path() != null && !bean.getDocs_path().isEmpty();
            ((ItemViewHolder) holder).imgAttachment.setVisibility(hasDocs ? View.VISIBLE : View.GONE);
            ((ItemViewHolder) holder).txtComplete.setVisibility(completed ? View.GONE : View.VISIBLE);
            // Starts TeacherUnitTestDetailsActivity straight from context, with the bean under the
            // extra key "object"; the listener is not involved.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, TeacherUnitTestDetailsActivity.class).putExtra("object", bean));
                }
            });
            ((ItemViewHolder) holder).txtResult.setOnClickListener(new View.OnClickListener() {
                // This listener call comes from the result label, not from the row tap above.
                @Override
                public void onClick(View view) {
                    if (onViewClickListener != null)
                        onViewClickListener.OnNavigateToDetails(bean);
                }
            });
            ((ItemViewHolder) holder).imgAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes only the path. The icon is GONE when the path is empty, so this fires
                    // only with a non-empty path.
                    if (onViewClickListener != null)
                        onViewClickListener.OnGetAttachmentDialog(bean.getDocs_path());
                }
            });
            ((ItemViewHolder) holder).txtComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes just the test id. The button is GONE for status 2, so this fires only
                    // for tests that are not completed.
                    if (onViewClickListener != null)
                        onViewClickListener.OnGetCompleteUnitTestDialog(bean.getUnit_test_id());
                }
            });
            ((ItemViewHolder) holder).imgEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hands the whole test to the listener for editing.
                    if (onViewClickListener != null)
                        onViewClickListener.OnEditUnitTest(bean);
                }
            });
            ((ItemViewHolder) holder).imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hands the whole test to the listener; the adapter itself keeps the bean in
                    // beans.
                    if (onViewClickListener != null)
                        onViewClickListener.OnDeleteUnitTest(bean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // beans is created in the constructor, so this is 0 before the first addItems.
        return beans == null ? 0 : beans.size();
    }

    /**
     * Appends without clearing; the fragment builds a new adapter for every load.
     */
    public void addItems(List<GetTeacherUnitTestListResponse.DataBean> models) {
        // Appends after the existing rows and keeps duplicates; a null list throws from addAll.
        beans.addAll(models);
        // Redraws every row, so the per-row flags are recomputed on the next bind.
        notifyDataSetChanged();
    }

    /**
     * Implemented by TeacherUnitTestFragment.
     */
    public interface OnViewClickListener {
        /**
         * Called from the result label with the whole test.
         */
        void OnNavigateToDetails(GetTeacherUnitTestListResponse.DataBean bean);

        void OnEditUnitTest(GetTeacherUnitTestListResponse.DataBean bean);

        void OnDeleteUnitTest(GetTeacherUnitTestListResponse.DataBean bean);

        /**
         * Receives the unit_test_id of a test whose status is not 2.
         */
        void OnGetCompleteUnitTestDialog(int unitTestId);

        /**
         * Receives the test's attachment path.
         */
        void OnGetAttachmentDialog(String attachemtnPath);
    }

    /**
     * Holds the row's ten views, which ButterKnife fills from the inflated row.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.txt_subject)
        TextView txtSubject;
        @BindView(R.id.txt_standard_class)
        TextView txtStandardClass;
        @BindView(R.id.txt_test_date)
        TextView txtTestDate;
        @BindView(R.id.txt_total_marks)
        TextView txtTotalMarks;
        @BindView(R.id.txt_result)
        TextView txtResult;
        @BindView(R.id.txt_complete)
        TextView txtComplete;
        @BindView(R.id.img_attachment)
        ImageView imgAttachment;
        @BindView(R.id.img_edit)
        ImageView imgEdit;
        @BindView(R.id.img_delete)
        ImageView imgDelete;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Each @BindView id must exist in raw_teacher_unit_test, since these bindings are
            // required.
            ButterKnife.bind(this, itemView);
        }
    }
}
