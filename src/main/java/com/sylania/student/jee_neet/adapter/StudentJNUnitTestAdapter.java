/*
 * Turns JEE/NEET test beans into RecyclerView rows and reports taps on a row's view-result text
 * through OnViewClickListener. The screen creates the adapter with a context, sets the listener
 * and appends rows with addItems. The list starts empty and nothing here removes rows. Each bind
 * sets a new click listener that captures its bean, so a recycled row reports the id of the test
 * it now shows.
 */
package com.sylania.student.jee_neet.adapter;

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
import com.sylania.app.SylaNiaApp;
import com.sylania.server.GetJNForStudentsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the student's JEE/NEET tests: title, JEE or NEET, date and description; the row's
 * view-result text reports the test's id to the listener.
 */
public class StudentJNUnitTestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Package-private; the constructor creates it, so it is not null afterwards.
     */
    List<GetJNForStudentsResponse.DataBean> beans;
    /**
     * Null until setOnViewClickListener is called; taps made before that do nothing.
     */
    private OnViewClickListener onViewClickListener;

    public StudentJNUnitTestAdapter(Context context) {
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
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_student_jn_unit_test, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Final so the view-result listener can capture this position's bean.
        final GetJNForStudentsResponse.DataBean bean = beans.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtTitle.setText(bean.getTest_title());
            ((ItemViewHolder) holder).txtSubject.setText(bean.getExam_subject());
            ((ItemViewHolder) holder).txtTestDate.setText(SylaNiaApp.getInstance().convertDate(bean.getTest_date()));
            ((ItemViewHolder) holder).txtDesc.setText(bean.getDescription());
            ((ItemViewHolder) holder).txtViewResult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onViewClickListener != null) {
                        onViewClickListener.OnGetUnitTestResultDialog(bean.getJn_test_id());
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
    public void addItems(List<GetJNForStudentsResponse.DataBean> models) {
        // models must not be null, since addAll throws on null. Rows are appended after the
        // existing ones, so loading the same page twice duplicates them.
        beans.addAll(models);
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.txt_subject)
        TextView txtSubject;
        @BindView(R.id.txt_test_date)
        TextView txtTestDate;
        @BindView(R.id.txt_desc)
        TextView txtDesc;
        @BindView(R.id.txt_view_result)
        TextView txtViewResult;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by StudentJNUnitTestFragment, which opens the result dialog for the test id.
     */
    public interface OnViewClickListener {
        /**
         * Receives the bean's jn_test_id.
         */
        void OnGetUnitTestResultDialog(int unitTestId);
    }
}
