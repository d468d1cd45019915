/*
 * Holds the student beans for one unit test and shows each one as a card with name, roll number,
 * obtained mark, remark and photo. Tapping a card's add image passes that bean and its current
 * position to the OnViewClickListener. The listener edits the bean and calls updateItem. The four
 * getter methods each walk the same bean list in order. They produce parallel lists that the
 * caller submits together, so the list order must not change between reading them.
 */
package com.sylania.teacher.unit_test.add_result.adapter;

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

public class StudentForUnitTestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list index is the row position; updateItem and the getters depend on this one-to-one
     * order.
     */
    private List<GetStudentsForTestResponse.DataBean> beans;
    private Context context;
    private OnViewClickListener onViewClickListener;

    /**
     * The list starts empty, so getItemCount, addItems and the getters work before any data
     * arrives.
     */
    public StudentForUnitTestAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_student_for_unit_test, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final GetStudentsForTestResponse.DataBean bean = beans.get(position);

        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtName.setText(bean.getStu_name());
            ((ItemViewHolder) holder).txtObtainedMark.setText(String.valueOf(bean.getObtained_marks()));
            ((ItemViewHolder) holder).txtRollno.setText("Roll No. : " + bean.getStu_roll_no());
            ((ItemViewHolder) holder).txtRemark.setText(bean.getRemark());

            // The photo loads into the row's image, and the progress view is handed over alongside
            // it.
            SylaNiaApp.getInstance().loadImage(bean.getStu_photo(), ((ItemViewHolder) holder).imgUserImage, ((ItemViewHolder) holder).progressview);

            ((ItemViewHolder) holder).imgAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, taps on the add image are ignored.
                    if (onViewClickListener != null) {
                        // The position is read when the tap happens rather than captured at bind
                        // time, so it matches the row's place at that moment.
                        onViewClickListener.onGetAddResultDialog(bean, holder.getAdapterPosition());
                    }
                }
            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // The null check returns 0 rather than throwing.
        return beans == null ? 0 : beans.size();
    }

    public void addItems(List<GetStudentsForTestResponse.DataBean> models) {
        // New items are appended, not swapped in; a reload therefore needs a fresh adapter, as the
        // activity creates one per successful load.
        beans.addAll(models);
        notifyDataSetChanged();
    }

    public void updateItem(GetStudentsForTestResponse.DataBean bean, int position) {
        // Position must lie within the current list or set throws IndexOutOfBoundsException; every
        // row is then redrawn.
        beans.set(position, bean);
        notifyDataSetChanged();
    }


    public List<Integer> getStudentIds() {
        List<Integer> list = new ArrayList<>();
        for (GetStudentsForTestResponse.DataBean bean : beans) {
            list.add(bean.getStu_id());
        }
        return list;
    }

    public List<String> getObtainedMarks() {
        List<String> list = new ArrayList<>();
        for (GetStudentsForTestResponse.DataBean bean : beans) {
            list.add(bean.getObtained_marks());
        }
        return list;
    }

    public List<String> getRemarks() {
        List<String> list = new ArrayList<>();
        for (GetStudentsForTestResponse.DataBean bean : beans) {
            list.add(bean.getRemark());
        }
        return list;
    }


    public List<Integer> getAbsents() {
        List<Integer> list = new ArrayList<>();
        for (GetStudentsForTestResponse.DataBean bean : beans) {
            // Absence is encoded as 1 or 0, so beans marked absent, present give the list [1, 0].
            list.add(bean.isAbsent() ? 1 : 0);
        }
        return list;
    }

    /**
     * Implemented by the screen that owns the list, which opens the result dialog and writes the
     * edited bean back through updateItem.
     */
    public interface OnViewClickListener {
        void onGetAddResultDialog(GetStudentsForTestResponse.DataBean bean, int position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_user_image)
        ImageView imgUserImage;
        @BindView(R.id.progressview)
        View progressview;
        @BindView(R.id.txt_name)
        TextView txtName;
        @BindView(R.id.img_add)
        ImageView imgAdd;
        @BindView(R.id.txt_obtained_mark)
        TextView txtObtainedMark;
        @BindView(R.id.txt_remark)
        TextView txtRemark;
        @BindView(R.id.txt_rollno)
        TextView txtRollno;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
