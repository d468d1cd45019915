/*
 * Shows a read-only list of students' recorded attendance, with name, roll number, status letter
 * and photo in each row. Rows come from GetAttendanceListResponse.DataBean items appended through
 * addItems. Rows that are not present show a remark icon, and a tap on it hands that row's remark
 * text to the registered OnViewClickListener.
 */
package com.sylania.teacher.attendance.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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
import com.sylania.server.GetAttendanceListResponse;

import java.util.ArrayList;
import java.util.List;

public class TeacherAttendanceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Created empty in the constructor and only grown by addItems, so it is never null within this
     * class.
     */
    private List<GetAttendanceListResponse.DataBean> beans;
    private OnViewClickListener onViewClickListener;

    public TeacherAttendanceListAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets raw_attendance_list's layout params
        // apply while the RecyclerView attaches the row itself.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_attendance_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final GetAttendanceListResponse.DataBean bean = beans.get(position);

        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtName.setText(bean.getStu_name());
            ((ItemViewHolder) holder).txtStatus.setText(bean.getAttendance_status());
            ((ItemViewHolder) holder).txtRollno.setText("Roll No. : " + bean.getStu_roll_no());
            // Only the exact status "P" counts as present: it hides the remark icon and uses the
            // present background. Any other value, such as "A", shows the icon and the absent
            // background. Both branches set both properties because a reused holder may carry the
            // other state.
            if (bean.getAttendance_status().equals("P")) {
                ((ItemViewHolder) holder).imgRemark.setVisibility(View.GONE);
                ((ItemViewHolder) holder).txtStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.attendance_present_back));
            } else {
                ((ItemViewHolder) holder).imgRemark.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).txtStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.attendance_absent_back));
            }
            // The row's progressview is passed along with the image view so the app-level loader
            // can drive it for this photo.
            SylaNiaApp.getInstance().loadImage(bean.getStu_photo(), ((ItemViewHolder) holder).imgUserImage, ((ItemViewHolder) holder).progressview);
            ((ItemViewHolder) holder).imgRemark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional; with none set a tap does nothing. The bean
                    // captured above is the one bound at this position, so the remark matches the
                    // tapped row.
                    if (onViewClickListener != null)
                        onViewClickListener.onGetRemarkDialog(bean.getRemark());
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is reused only for
        // the same position; row 3 never receives a holder created for row 5.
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
     * Appends without clearing, so calling it twice with the same list shows each student twice.
     * notifyDataSetChanged then rebinds every row.
     */
    public void addItems(List<GetAttendanceListResponse.DataBean> models) {
        beans.addAll(models);
        notifyDataSetChanged();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_user_image)
        ImageView imgUserImage;
        @BindView(R.id.img_remark)
        ImageView imgRemark;
        @BindView(R.id.progressview)
        View progressview;
        @BindView(R.id.txt_name)
        TextView txtName;
        @BindView(R.id.txt_status)
        TextView txtStatus;
        @BindView(R.id.txt_rollno)
        TextView txtRollno;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The @BindView fields stay null until this binding runs, so it must come before any
            // use of them in onBindViewHolder.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the hosting screen to display a remark; it receives only the remark string,
     * not the student.
     */
    public interface OnViewClickListener {
        void onGetRemarkDialog(String remark);
    }
}
