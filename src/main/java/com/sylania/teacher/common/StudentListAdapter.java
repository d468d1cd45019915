package com.sylania.teacher.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.GetStudentListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The attendance screens' student grid: each cell shows photo, name, roll number and a
 * present/absent switch drawn from the bean's selected flag and enabled by its editable flag.
 * Flipping a switch stores the new state in the bean and hands bean and state to the remark
 * listener; the screen then posts it, or gives the flip back through checkSwitch.
 */
public class StudentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<GetStudentListResponse.DataBean> beans;
    private OnViewClickListener.onGetRemarkDialogListener onGetRemarkDialogListener;

    public StudentListAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    public void setOnGetRemarkDialogListener(OnViewClickListener.onGetRemarkDialogListener onGetRemarkDialogListener) {
        this.onGetRemarkDialogListener = onGetRemarkDialogListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_student_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final GetStudentListResponse.DataBean bean = beans.get(position);
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.txtName.setText(bean.getStu_name());
            itemHolder.txtRollno.setText("Roll No. : " + bean.getStu_roll_no());
            SylaNiaApp.getInstance().loadImage(bean.getStu_photo(), itemHolder.imgUserImage, itemHolder.progressview);
            // The listener is detached while the bound state is set, so binding never reports a
            // flip.
            itemHolder.switchAttendance.setOnCheckedChangeListener(null);
            itemHolder.switchAttendance.setChecked(bean.isSelected());
            itemHolder.switchAttendance.setEnabled(bean.isEditable());
            itemHolder.txtStatus.setText(bean.isSelected() ? "Present" : "Absent");
            itemHolder.switchAttendance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    bean.setSelected(isChecked);
                    itemHolder.txtStatus.setText(isChecked ? "Present" : "Absent");
                    if (onGetRemarkDialogListener != null)
                        onGetRemarkDialogListener.onGetRemarkDialog(bean, isChecked);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    /**
     * Appends the students as they are, keeping the selected and editable flags the screen set.
     */
    public void addItems(List<GetStudentListResponse.DataBean> models) {
        beans.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * Gives back the last flip of the student's switch (its remark was cancelled or could not be
     * sent), so the cell shows the state it had before.
     */
    public void checkSwitch(int stuId) {
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).getStu_id() == stuId) {
                beans.get(i).setSelected(!beans.get(i).isSelected());
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Sets the student's switch to the state the server has just accepted.
     */
    public void updateItem(int stuId, boolean isChecked) {
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).getStu_id() == stuId) {
                beans.get(i).setSelected(isChecked);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Whether the switches can be flipped: true when every row is editable.
     */
    public boolean isEditable() {
        if (beans.isEmpty())
            return false;
        for (GetStudentListResponse.DataBean bean : beans) {
            if (!bean.isEditable())
                return false;
        }
        return true;
    }

    /**
     * Unlocks (true) or locks (false) every row's switch.
     */
    public void enableAttendance(boolean isEnable) {
        for (GetStudentListResponse.DataBean bean : beans) {
            bean.setEditable(isEnable);
        }
        notifyDataSetChanged();
    }

    /**
     * Listeners of the grid's cells.
     */
    public interface OnViewClickListener {
        /**
         * Told of every switch flip with the student and its new state (true present, false
         * absent), so the screen can ask for a remark and post the attendance.
         */
        interface onGetRemarkDialogListener {
            void onGetRemarkDialog(GetStudentListResponse.DataBean bean, boolean isChecked);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_user_image)
        ImageView imgUserImage;
        @BindView(R.id.progressview)
        View progressview;
        @BindView(R.id.txt_name)
        TextView txtName;
        @BindView(R.id.txt_rollno)
        TextView txtRollno;
        @BindView(R.id.txt_status)
        TextView txtStatus;
        @BindView(R.id.switch_attendance)
        SwitchCompat switchAttendance;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
