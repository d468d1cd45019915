/*
 * Holds the students of one test as a list of response beans and shows each one as a card with
 * name, roll number, photo, chemistry and physics marks, a third subject mark and a remark. The
 * bean list is the only store of the entered marks. The activity replaces beans through updateItem
 * and reads them back through the per-field getters, which all walk the list in the same order.
 * Taps on a card's add icon go to the registered OnViewClickListener, along with the bean and its
 * current position.
 */
package com.sylania.teacher.jee_neet.add_result.adapter;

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
import com.sylania.server.GetStudentsForJNTestResponse;

import java.util.ArrayList;
import java.util.List;

public class StudentForJNUnitTestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Filled only through addItems and changed only through updateItem. It starts empty and is
     * never null after construction.
     */
    private List<GetStudentsForJNTestResponse.DataBean> beans;
    private Context context;
    /**
     * Optional; if no listener is set, taps on the add icon do nothing.
     */
    private OnViewClickListener onViewClickListener;

    private boolean isJEE;

    /**
     * JEE tests have maths as their third subject; the others have biology.
     */
    public void setIsJEE(boolean isJEE) {
        this.isJEE = isJEE;
    }

    public StudentForJNUnitTestAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_student_for_jee_neet_unit_test, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final GetStudentsForJNTestResponse.DataBean bean = beans.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtName.setText(bean.getStu_name());
            ((ItemViewHolder) holder).txtChemMark.setText(String.valueOf(bean.getChem_marks()));
            ((ItemViewHolder) holder).txtPhyMark.setText(String.valueOf(bean.getPhys_marks()));
            ((ItemViewHolder) holder).txtRollno.setText("Roll No. : " + bean.getStu_roll_no());
            // The test's subject picks the third subject: maths for JEE, biology otherwise.
            if (!isJEE) {
                ((ItemViewHolder) holder).lblThirdSubject.setText(context.getString(R.string.bio_marks));
                ((ItemViewHolder) holder).txtThirdSubMark.setText(String.valueOf(bean.getBio_marks()));
            } else {
                ((ItemViewHolder) holder).lblThirdSubject.setText(context.getString(R.string.math_marks));
                ((ItemViewHolder) holder).txtThirdSubMark.setText(String.valueOf(bean.getMaths_marks()));
            }
            ((ItemViewHolder) holder).txtRemark.setText(bean.getRemark());
            // The photo URL, the image view and the progress view are handed to the app-wide
            // loader.
            SylaNiaApp.getInstance().loadImage(bean.getStu_photo(),
                    ((ItemViewHolder) holder).imgUserImage,
                    ((ItemViewHolder) holder).progressview);

            ((ItemViewHolder) holder).imgAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onViewClickListener != null) {
                        // The position is read when the icon is tapped, not when the row was
                        // bound, so it matches the list even if rows have moved since then.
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
        return beans == null ? 0 : beans.size();
    }

    /**
     * Appends without clearing, so a second call adds to the rows already shown.
     */
    public void addItems(List<GetStudentsForJNTestResponse.DataBean> models) {
        this.beans.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * Replaces the bean at position, which must be inside the list or List.set throws. Every row
     * is redrawn, not only this one.
     */
    public void updateItem(GetStudentsForJNTestResponse.DataBean bean, int position) {
        beans.set(position, bean);
        notifyDataSetChanged();
    }

    /**
     * Returns the ids in list order, so they line up by index with the mark, remark and absent
     * lists.
     */
    public List<Integer> getStudentIds() {
        List<Integer> arrayList = new ArrayList<>();
        for (GetStudentsForJNTestResponse.DataBean bean : beans) {
            arrayList.add(bean.getStu_id());
        }
        return arrayList;
    }

    public List<Integer> getPhyMarks() {
        List<Integer> arrayList = new ArrayList<>();
        for (GetStudentsForJNTestResponse.DataBean bean : beans) {
            arrayList.add(bean.getPhys_marks());
        }
        return arrayList;
    }

    public List<Integer> getCheMarks() {
        List<Integer> arrayList = new ArrayList<>();
        for (GetStudentsForJNTestResponse.DataBean bean : beans) {
            arrayList.add(bean.getChem_marks());
        }
        return arrayList;
    }

    public List<Integer> getMathsMarks() {
        List<Integer> arrayList = new ArrayList<>();
        for (GetStudentsForJNTestResponse.DataBean bean : beans) {
            arrayList.add(bean.getMaths_marks());
        }
        return arrayList;
    }

    public List<Integer> getBioMarks() {
        List<Integer> arrayList = new ArrayList<>();
        for (GetStudentsForJNTestResponse.DataBean bean : beans) {
            arrayList.add(bean.getBio_marks());
        }
        return arrayList;
    }

    /**
     * A null remark on a bean is carried into the list as null.
     */
    public List<String> getRemarks() {
        List<String> arrayList = new ArrayList<>();
        for (GetStudentsForJNTestResponse.DataBean bean : beans) {
            arrayList.add(bean.getRemark());
        }
        return arrayList;
    }


    /**
     * The absent flag is sent as 1 for true and 0 for false, in the same order as the other lists.
     */
    public List<Integer> getAbsents() {
        List<Integer> arrayList = new ArrayList<>();
        for (GetStudentsForJNTestResponse.DataBean bean : beans) {
            arrayList.add(bean.isAbsent() ? 1 : 0);
        }
        return arrayList;
    }


    /**
     * Views of one student card, bound by id when the holder is created.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_user_image)
        ImageView imgUserImage;
        @BindView(R.id.progressview)
        View progressview;
        @BindView(R.id.txt_name)
        TextView txtName;
        @BindView(R.id.txt_remark)
        TextView txtRemark;
        @BindView(R.id.img_add)
        ImageView imgAdd;
        @BindView(R.id.txt_phy_mark)
        TextView txtPhyMark;
        @BindView(R.id.txt_chem_mark)
        TextView txtChemMark;
        @BindView(R.id.lbl_third_subject)
        TextView lblThirdSubject;
        @BindView(R.id.txt_third_sub_mark)
        TextView txtThirdSubMark;
        @BindView(R.id.txt_rollno)
        TextView txtRollno;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implemented by the host screen to open the mark entry dialog for a row.
     */
    public interface OnViewClickListener {
        void onGetAddResultDialog(GetStudentsForJNTestResponse.DataBean bean, int position);
    }
}
