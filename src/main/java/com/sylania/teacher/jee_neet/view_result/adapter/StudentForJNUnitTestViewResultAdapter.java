/*
 * Turns the student list of a unit-test result response into grid cards. The activity creates the
 * adapter, attaches it and passes the data in through addItems, which appends to the internal list
 * and redraws every row. onBindViewHolder fills each card with name, roll number, physics,
 * chemistry, remark and photo. It also decides whether the third subject shown is maths or
 * biology.
 */
package com.sylania.teacher.jee_neet.view_result.adapter;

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

public class StudentForJNUnitTestViewResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty in the constructor and only grows through addItems; rows are shown in list
     * order.
     */
    private List<GetStudentsForJNTestResponse.DataBean> beans;
    private Context context;

    private boolean isJEE;

    /**
     * JEE tests have maths as their third subject; the others have biology.
     */
    public void setIsJEE(boolean isJEE) {
        this.isJEE = isJEE;
    }

    public StudentForJNUnitTestViewResultAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_student_for_jee_neet_unit_test_view_result, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GetStudentsForJNTestResponse.DataBean bean = beans.get(position);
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
            // The photo, target image and progress view are all handed to the app-wide loader; the
            // adapter keeps no state about the load.
            SylaNiaApp.getInstance().loadImage(bean.getStu_photo(), ((ItemViewHolder) holder).imgUserImage, ((ItemViewHolder) holder).progressview);
        }

    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView never reuses a
     * holder made for one position at another. onCreateViewHolder ignores viewType, so every row
     * still uses the same layout.
     */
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
     * Appends rather than replaces, then redraws all rows; passing the same list twice shows each
     * student twice.
     */
    public void addItems(List<GetStudentsForJNTestResponse.DataBean> models) {
        beans.addAll(models);
        notifyDataSetChanged();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_name)
        TextView txtName;
        @BindView(R.id.txt_remark)
        TextView txtRemark;
        @BindView(R.id.txt_phy_mark)
        TextView txtPhyMark;
        @BindView(R.id.txt_chem_mark)
        TextView txtChemMark;
        @BindView(R.id.lbl_third_subject)
        TextView lblThirdSubject;
        @BindView(R.id.txt_third_sub_mark)
        TextView txtThirdSubMark;
        @BindView(R.id.progressview)
        View progressview;
        @BindView(R.id.img_user_image)
        ImageView imgUserImage;
        @BindView(R.id.txt_rollno)
        TextView txtRollno;

        /**
         * ButterKnife.bind fills the annotated fields from itemView, so onBindViewHolder can use
         * them as soon as the holder exists.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
