/*
 * Turns student leave records into rows showing type, student, reason, dates, total days, status
 * and remark, and reports taps on a row's accept and reject icons to an OnViewClickListener. All
 * visibility and colour choices are read from the status label after it is set on the row,
 * matching Rejected, Approved and Pending ignoring case. Rows are recycled, so every bind sets the
 * remark block, both icons and the status colour again for the current record. Records enter only
 * through addItems, which appends and refreshes the whole list.
 */
package com.sylania.teacher.leave.students_leave.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.GetStudentLeavesForTeacher;

import java.util.ArrayList;
import java.util.List;

public class StudentsLeaveForTeacherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Backs the rows. It starts empty and grows only through addItems.
     */
    List<GetStudentLeavesForTeacher.DataBean> beans;
    /**
     * May stay null, in which case icon taps do nothing.
     */
    private OnViewClickListener onViewClickListener;

    public StudentsLeaveForTeacherAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with the parent for layout params but not attached, because
        // RecyclerView attaches it. viewType is ignored since there is a single row kind.
        return new StudentsLeaveForTeacherAdapter.ItemViewHolder(
                LayoutInflater.from(context).inflate(R.layout.raw_students_leave_for_teacher,
                        parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Final so the click listeners below capture the record for this position at bind time.
        final GetStudentLeavesForTeacher.DataBean bean = beans.get(position);
        // The requested date is reformatted from a yyyy-MM-dd hh:mm:ss pattern to dd/MM/yyyy, and
        // the remark text gets a leading dash.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtLeaveType.setText(bean.getLeave_type());
            ((ItemViewHolder) holder).txtLeaveReson.setText(bean.getLeave_reason());
            ((ItemViewHolder) holder).txtStartDate.setText(SylaNiaApp.getInstance().convertDate(bean.getStart_date()));
            ((ItemViewHolder) holder).txtEndDate.setText(SylaNiaApp.getInstance().convertDate(bean.getEnd_date()));
            ((ItemViewHolder) holder).txtStatus.setText(bean.getLeave_status_label());
            ((ItemViewHolder) holder).txtRemark.setText("- " + bean.getApprove_remarks());
            ((ItemViewHolder) holder).txtStudentName.setText(bean.getStu_name());
            ((ItemViewHolder) holder).txtTotalDays.setText(String.valueOf(bean.getTotal_days()));
            ((ItemViewHolder) holder).txtRequestedDate.setText(SylaNiaApp.getInstance().convertDateFormat(bean.getCreated_date(), "yyyy-MM-dd hh:mm:ss", "dd/MM/yyyy"));

            // Only rejected rows show the remark block. Every other status hides it, which also
            // hides a block left visible on a recycled row.
            if (((ItemViewHolder) holder).txtStatus.getText().toString().equalsIgnoreCase("Rejected")) {
                ((ItemViewHolder) holder).llRemark.setVisibility(View.VISIBLE);
            } else {
                ((ItemViewHolder) holder).llRemark.setVisibility(View.GONE);
            }

            // Pending requests can only be answered while the leave has not ended yet
            if (((ItemViewHolder) holder).txtStatus.getText().toString().equalsIgnoreCase("Pending")) {
                ((ItemViewHolder) holder).imgAccept
                        .setVisibility(SylaNiaApp.getInstance().isDatePassed(bean.getEnd_date()) ? View.GONE : View.VISIBLE);
                ((ItemViewHolder) holder).imgReject
                        .setVisibility(SylaNiaApp.getInstance().isDatePassed(bean.getEnd_date()) ? View.GONE : View.VISIBLE);
            } else {
                ((ItemViewHolder) holder).imgAccept.setVisibility(View.GONE);
                ((ItemViewHolder) holder).imgReject.setVisibility(View.GONE);
            }

            // Only Rejected and Approved rows set their own colour; other rows get the layout's
            // original status colour.
            ((ItemViewHolder) holder).txtStatus.setTextColor(((ItemViewHolder) holder).defaultStatusColors);
            // Example: a Pending row that reuses a view which showed Rejected would stay red
            // without the reset above. The Pending branch only hides the remark block again and
            // keeps the default colour.
            if (((ItemViewHolder) holder).txtStatus.getText().toString().equalsIgnoreCase("Rejected")) {
                ((ItemViewHolder) holder).txtStatus.setTextColor(ContextCompat.getColor(context, R.color.red));
            } else if (((ItemViewHolder) holder).txtStatus.getText().toString().equalsIgnoreCase("Approved")) {
                ((ItemViewHolder) holder).txtStatus.setTextColor(ContextCompat.getColor(context, R.color.green));
            } else if (((ItemViewHolder) holder).txtStatus.getText().toString().equalsIgnoreCase("Pending")) {
                ((ItemViewHolder) holder).llRemark.setVisibility(View.GONE);
            }

            ((ItemViewHolder) holder).imgAccept.setOnClickListener(new View.OnClickListener() {
                // Listeners are replaced on every bind, so a recycled icon reports the record it
                // now shows, not the one it was first bound to.
                @Override
                public void onClick(View v) {
                    if (onViewClickListener != null) {
                        onViewClickListener.OnAccept(bean);
                    }
                }
            });

            ((ItemViewHolder) holder).imgReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onViewClickListener != null) {
                        onViewClickListener.OnDecline(bean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows beans directly, so an empty list gives no rows.
        return beans == null ? 0 : beans.size();
    }

    /**
     * Appends without clearing, so the same records passed twice would appear twice. The activity
     * avoids this by making a new adapter per load. notifyDataSetChanged redraws every row.
     */
    public void addItems(List<GetStudentLeavesForTeacher.DataBean> models) {
        beans.addAll(models);
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_leave_type)
        TextView txtLeaveType;
        @BindView(R.id.txt_student_name)
        TextView txtStudentName;
        @BindView(R.id.txt_leave_reson)
        TextView txtLeaveReson;
        @BindView(R.id.txt_start_date)
        TextView txtStartDate;
        @BindView(R.id.txt_end_date)
        TextView txtEndDate;
        @BindView(R.id.txt_remark)
        TextView txtRemark;
        @BindView(R.id.txt_status)
        TextView txtStatus;
        @BindView(R.id.ll_remark)
        LinearLayout llRemark;
        @BindView(R.id.img_accept)
        ImageView imgAccept;
        @BindView(R.id.img_reject)
        ImageView imgReject;
        @BindView(R.id.txt_requested_date)
        TextView txtRequestedDate;
        @BindView(R.id.txt_total_days)
        TextView txtTotalDays;
        /**
         * Captured in the constructor, before any bind changes the colour. It therefore holds the
         * layout's own status colours, which onBindViewHolder restores on each bind.
         */
        ColorStateList defaultStatusColors;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultStatusColors = txtStatus.getTextColors();
        }
    }

    /**
     * Implemented by the activity. Both methods receive the tapped record, and the adapter itself
     * sends no request.
     */
    public interface OnViewClickListener {
        public void OnAccept(GetStudentLeavesForTeacher.DataBean bean);

        public void OnDecline(GetStudentLeavesForTeacher.DataBean bean);
    }
}
