/*
 * Shows a teacher's leave requests as RecyclerView rows, one per response entry held in beans,
 * with addItems appending entries and redrawing the list. Each row fills its texts from one entry,
 * converting dates through the app singleton, and colours the status by its text. The delete icon
 * is shown only while the start date has not passed, and tapping it hands that row's entry to the
 * registered OnViewClickListener.
 */
package com.sylania.teacher.leave.adapter;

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
import com.sylania.server.GetLeaveStatusListResponse;

import java.util.ArrayList;
import java.util.List;

public class TeacherLeaveStatusListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Starts empty and, in this class, is changed only by addItems appending to it.
     */
    List<GetLeaveStatusListResponse.DataBean> beans;
    /**
     * Stays null until setOnViewClickListener is called; delete taps then do nothing.
     */
    private OnViewClickListener onViewClickListener;

    public TeacherLeaveStatusListAdapter(Context context) {
        this.context = context;
        this.beans = new ArrayList<>();
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type is ignored because every row uses one layout; attachToRoot is false since
        // RecyclerView attaches the row itself.
        return new TeacherLeaveStatusListAdapter.ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_teacher_leave_status_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder made by onCreateViewHolder is an ItemViewHolder, so the type check below
        // always passes here.
        final GetLeaveStatusListResponse.DataBean bean = beans.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtLeaveType.setText(bean.getLeave_type());
            ((ItemViewHolder) holder).txtLeaveReson.setText(bean.getLeave_reason());
            ((ItemViewHolder) holder).txtStartDate.setText(SylaNiaApp.getInstance().convertDate(bean.getStart_date()));
            ((ItemViewHolder) holder).txtEndDate.setText(SylaNiaApp.getInstance().convertDate(bean.getEnd_date()));
            ((ItemViewHolder) holder).txtStatus.setText(bean.getStatus());
            ((ItemViewHolder) holder).txtRemark.setText("- " + bean.getApprove_remarks());
            ((ItemViewHolder) holder).txtTotalDays.setText(String.valueOf(bean.getTotal_days()));
            ((ItemViewHolder) holder).txtRequestedDate
                    .setText(SylaNiaApp.getInstance().convertDateFormat(bean.getCreated_date(), "yyyy-MM-dd hh:mm:ss", "dd/MM/yyyy"));
            ((ItemViewHolder) holder).imgDelete.setVisibility(SylaNiaApp.getInstance().isDatePassed(bean.getStart_date()) ? View.GONE : View.VISIBLE);


            // Colour and remark visibility follow the text just set from getStatus, compared
            // ignoring case; Pending gets the layout's colour back, and any other status leaves
            // colour and remark row as the recycled view last had them.
            if (((ItemViewHolder) holder).txtStatus.getText().toString().equalsIgnoreCase("Rejected")) {
                ((ItemViewHolder) holder).txtStatus.setTextColor(ContextCompat.getColor(context, R.color.red));
                ((ItemViewHolder) holder).llRemark.setVisibility(View.VISIBLE);
            } else if (((ItemViewHolder) holder).txtStatus.getText().toString().equalsIgnoreCase("Approved")) {
                ((ItemViewHolder) holder).txtStatus.setTextColor(ContextCompat.getColor(context, R.color.green));
                ((ItemViewHolder) holder).llRemark.setVisibility(View.GONE);
            } else if (((ItemViewHolder) holder).txtStatus.getText().toString().equalsIgnoreCase("Pending")) {
                ((ItemViewHolder) holder).txtStatus.setTextColor(((ItemViewHolder) holder).defaultStatusColors);
                ((ItemViewHolder) holder).llRemark.setVisibility(View.GONE);
            }

            ((ItemViewHolder) holder).imgDelete.setOnClickListener(new View.OnClickListener() {
                // The listener is read at tap time, so one set after binding still receives taps;
                // bean is the entry captured for this binding of the row.
                @Override
                public void onClick(View v) {
                    if (onViewClickListener != null)
                        onViewClickListener.OnDeleteLeave(bean);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 when beans is null.
        return beans == null ? 0 : beans.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_leave_type)
        TextView txtLeaveType;
        @BindView(R.id.txt_leave_reson)
        TextView txtLeaveReson;
        @BindView(R.id.txt_start_date)
        TextView txtStartDate;
        @BindView(R.id.txt_end_date)
        TextView txtEndDate;
        @BindView(R.id.txt_status)
        TextView txtStatus;
        @BindView(R.id.txt_remark)
        TextView txtRemark;
        @BindView(R.id.txt_requested_date)
        TextView txtRequestedDate;
        @BindView(R.id.txt_total_days)
        TextView txtTotalDays;
        @BindView(R.id.img_delete)
        ImageView imgDelete;
        @BindView(R.id.ll_remark)
        LinearLayout llRemark;
        /**
         * Captured from the freshly inflated layout before any status colouring, so a recycled row
         * that was turned red or green can be reset for Pending.
         */
        final ColorStateList defaultStatusColors;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultStatusColors = txtStatus.getTextColors();
        }
    }

    /**
     * Appends without removing duplicates, and notifyDataSetChanged rebinds every row; a null list
     * makes addAll throw.
     */
    public void addItems(List<GetLeaveStatusListResponse.DataBean> models) {
        beans.addAll(models);
        notifyDataSetChanged();
    }

    public interface OnViewClickListener {
        void OnDeleteLeave(GetLeaveStatusListResponse.DataBean bean);
    }
}
