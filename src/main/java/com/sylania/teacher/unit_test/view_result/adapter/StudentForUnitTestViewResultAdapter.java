/*
 * Lists the students of a unit test as cards showing name, roll number, obtained marks, remark and
 * photo. The activity creates the adapter and then feeds it rows through addItems.
 * onCreateViewHolder inflates one row layout, and onBindViewHolder copies a DataBean into the
 * ItemViewHolder's views. The getter methods walk the same list, so their results line up index by
 * index with the rows.
 */
package com.sylania.teacher.unit_test.view_result.adapter;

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
import com.sylania.app.SylaNiaApp;
import com.sylania.server.teacher.unit_test.get_student.GetStudentsForTestResponse;

import java.util.ArrayList;
import java.util.List;

public class StudentForUnitTestViewResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * This list is never null after construction, and addItems and updateItem change it in place.
     */
    private List<GetStudentsForTestResponse.DataBean> beans;
    private OnViewClickListener onViewClickListener;

    public StudentForUnitTestViewResultAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used here: every position gets the same row layout and an
        // ItemViewHolder.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_student_for_unit_test_view_result, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final GetStudentsForTestResponse.DataBean bean = beans.get(position);

        // This is always true, since onCreateViewHolder creates nothing else.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtName.setText(bean.getStu_name());
            ((ItemViewHolder) holder).txtObtainedMark.setText(String.valueOf(bean.getObtained_marks()));
            ((ItemViewHolder) holder).txtRollno.setText("Roll No. : " + bean.getStu_roll_no());
            ((ItemViewHolder) holder).txtRemark.setText(bean.getRemark());

            SylaNiaApp.getInstance().
                    loadImage(bean.getStu_photo(), ((ItemViewHolder) holder).imgUserImage,
                            ((ItemViewHolder) holder).progressview);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so RecyclerView reuses a holder
        // only for the same position. With 10 students there are 10 types.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return (beans == null) ? 0 : beans.size();
    }

    public void addItems(List<GetStudentsForTestResponse.DataBean> models) {
        // This appends rather than replaces, so a second call adds its rows after the existing
        // ones, and the whole list is then redrawn.
        beans.addAll(models);
        notifyDataSetChanged();
    }

    public void updateItem(GetStudentsForTestResponse.DataBean bean, int position) {
        // position must be an existing index, because List.set throws otherwise. The list size
        // stays the same.
        beans.set(position, bean);
        notifyDataSetChanged();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_user_image)
        ImageView imgUserImage;
        @BindView(R.id.progressview)
        View progressview;
        @BindView(R.id.txt_name)
        TextView txtName;
        @BindView(R.id.txt_rollno)
        TextView txtRollno;
        @BindView(R.id.txt_obtained_mark)
        TextView txtObtainedMark;
        @BindView(R.id.txt_remark)
        TextView txtRemark;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnViewClickListener {
        void onGetAddResultDialog(GetStudentsForTestResponse.DataBean bean, int position);
    }

    /**
     * Ids come back in row order, so index i here, in getObtainedMarks and in getRemarks all
     * describe the same student.
     */
    public List<Integer> getStudentIds() {
        List<Integer> ids = new ArrayList<>();
        for (GetStudentsForTestResponse.DataBean bean : beans) {
            ids.add(bean.getStu_id());
        }
        return ids;
    }

    public List<String> getObtainedMarks() {
        List<String> marks = new ArrayList<>();
        for (GetStudentsForTestResponse.DataBean bean : beans) {
            marks.add(bean.getObtained_marks());
        }
        return marks;
    }

    public List<String> getRemarks() {
        List<String> remarks = new ArrayList<>();
        for (GetStudentsForTestResponse.DataBean bean : beans) {
            remarks.add(bean.getRemark());
        }
        return remarks;
    }
}
