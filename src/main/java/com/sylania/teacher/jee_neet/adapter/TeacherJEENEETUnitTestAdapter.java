/*
 * Shows JEE/NEET unit tests as RecyclerView rows and passes every row action to a single listener.
 * The owner constructs the adapter, sets the listener and feeds rows through addItems. The
 * RecyclerView then inflates each row in onCreateViewHolder and fills it in onBindViewHolder. All
 * rows share the beans list and the listener field. The listener is read when a click happens, not
 * when the row is bound, so it can be set before or after the items arrive.
 */
package com.sylania.teacher.jee_neet.adapter;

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
import com.sylania.server.GetTeacherJNUnitTestListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the teacher's JEE/NEET unit tests: title, subject (JEE or NEET), standard and class, test
 * date and description. A tap on the row goes to the test's results (its label says whether they
 * can be viewed or still be entered); the edit and delete icons report the bean to the listener.
 */
public class TeacherJEENEETUnitTestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate the rows and to load the two result label strings.
     */
    private Context context;
    private List<GetTeacherJNUnitTestListResponse.DataBean> beans;
    /**
     * Null until setOnViewClickListener is called; every click handler checks it and does nothing
     * while it is null.
     */
    private OnViewClickListener onViewClickListener;

    public TeacherJEENEETUnitTestAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false the row gets the parent's layout params, and RecyclerView adds
        // the view itself. There is one view type, so every holder is an ItemViewHolder.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_teacher_jee_neet_unit_test, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The bean is final so that each click handler below keeps the bean of this position as it
        // was at bind time.
        final GetTeacherJNUnitTestListResponse.DataBean bean = beans.get(position);
        // Always true, because onCreateViewHolder only builds ItemViewHolder. The label rule gives
        // view_result only for uploaded results with status 2. For example, uploaded with status 1
        // gives add_edit_result, and not uploaded with status 2 also gives add_edit_result.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtTitle.setText(bean.getTest_title());
            ((ItemViewHolder) holder).txtSubject.setText(bean.getExam_subject());
            ((ItemViewHolder) holder).txtStandardClass.setText(bean.getStandard_name() + " - " + bean.getClass_name());
            ((ItemViewHolder) holder).txtTestDate.setText(SylaNiaApp.getInstance().convertDate(bean.getTest_date()));
            ((ItemViewHolder) holder).txtDesc.setText(bean.getDescription());
            // Same rule as the fragment's navigation: uploaded results of a completed test (status
            // 2) are only viewed.
            ((ItemViewHolder) holder).txtResult.setText(bean.isUpload_result() && bean.getTest_status() == 2
                    ? context.getString(R.string.view_result) : context.getString(R.string.add_edit_result));
            // Handlers are set again on every bind because holders are recycled; an old handler
            // would report the bean of the row the holder showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onViewClickListener != null)
                        onViewClickListener.OnNavigateToDetails(bean);
                }
            });
            ((ItemViewHolder) holder).imgEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onViewClickListener != null)
                        onViewClickListener.OnEditJNUnitTest(bean);
                }
            });
            ((ItemViewHolder) holder).imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onViewClickListener != null)
                        onViewClickListener.OnDeleteJNUnitTest(bean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // beans is created in the constructor, so this is the list size, which is 0 before the
        // first addItems.
        return beans == null ? 0 : beans.size();
    }

    /**
     * Appends without clearing; the fragment builds a new adapter for every load.
     */
    public void addItems(List<GetTeacherJNUnitTestListResponse.DataBean> models) {
        // Keeps duplicates, and adds after the rows already shown; a null list makes addAll throw
        // NullPointerException.
        beans.addAll(models);
        // Redraws every row rather than only the appended range.
        notifyDataSetChanged();
    }

    /**
     * Implemented by TeacherJNUnitTestFragment.
     */
    public interface OnViewClickListener {
        /**
         * Fired by a tap anywhere on the row.
         */
        void OnNavigateToDetails(GetTeacherJNUnitTestListResponse.DataBean bean);

        /**
         * Fired by the edit icon with the row's bean.
         */
        void OnEditJNUnitTest(GetTeacherJNUnitTestListResponse.DataBean bean);

        /**
         * Fired by the delete icon; the adapter has no removal method, so the bean stays in beans.
         */
        void OnDeleteJNUnitTest(GetTeacherJNUnitTestListResponse.DataBean bean);
    }

    /**
     * Holds the row's views; ButterKnife fills the annotated fields from the inflated row.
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
        @BindView(R.id.txt_desc)
        TextView txtDesc;
        @BindView(R.id.txt_result)
        TextView txtResult;
        @BindView(R.id.img_edit)
        ImageView imgEdit;
        @BindView(R.id.img_delete)
        ImageView imgDelete;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Every @BindView id must exist in raw_teacher_jee_neet_unit_test, since these
            // bindings are required and bind fails on a missing view.
            ButterKnife.bind(this, itemView);
        }
    }
}
