/*
 * Binds leave records to rows showing type, reason, dates, status, remark and day count, and
 * reports delete taps to a listener. The fragment builds it, sets the listener, then fills it with
 * addItems; each row's delete icon calls OnDeleteLeave with that row's record. The status text
 * chooses the status colour and whether the remark block shows. The delete icon is hidden once the
 * leave's start date has passed.
 */
package com.sylania.student.leave.adapter;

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

public class StudentLeaveListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Starts empty in the constructor and only grows through addItems.
     */
    List<GetLeaveStatusListResponse.DataBean> beans;
    /**
     * Stays null until setOnViewClickListener is called; taps before then do nothing.
     */
    private OnViewClickListener onViewClickListener;

    public StudentLeaveListAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only one view type exists, so every holder is an ItemViewHolder.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_teacher_leave_status_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Captured as final so the click listener set below deletes the record bound at this
        // moment, not a later one.
        final GetLeaveStatusListResponse.DataBean bean = beans.get(position);
        // Always true given onCreateViewHolder, but guards the casts below.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtLeaveType.setText(bean.getLeave_type());
            ((ItemViewHolder) holder).txtLeaveReson.setText(bean.getLeave_reason());
            ((ItemViewHolder) holder).txtStartDate.setText(SylaNiaApp.getInstance().convertDate(bean.getStart_date()));
            ((ItemViewHolder) holder).txtEndDate.setText(SylaNiaApp.getInstance().convertDate(bean.getEnd_date()));
            ((ItemViewHolder) holder).txtStatus.setText(bean.getStatus());
            ((ItemViewHolder) holder).txtRemark.setText("- " + bean.getApprove_remarks());
            ((ItemViewHolder) holder).txtTotalDays.setText(String.valueOf(bean.getTotal_days()));
            ((ItemViewHolder) holder).txtRequestedDate.setText(SylaNiaApp.getInstance().convertDateFormat(bean.getCreated_date(), "yyyy-MM-dd hh:mm:ss", "dd/MM/yyyy"));
            ((ItemViewHolder) holder).imgDelete.setVisibility(SylaNiaApp.getInstance().isDatePassed(bean.getStart_date()) ? View.GONE : View.VISIBLE);
            // The colour and remark visibility depend on the status text just set. A "Pending" row
            // gets back the text colour from the layout, so a recycled row does not stay red or green.
            // Any other status leaves both the colour and the remark visibility unchanged.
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
                // Set anew on every bind, so a recycled row reports its current record rather than
                // the one it showed before.
                @Override
                public void onClick(View view) {
                    if (onViewClickListener != null) {
                        onViewClickListener.OnDeleteLeave(bean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 if beans is null, though the constructor always sets it.
        return (beans == null) ? 0 : beans.size();
    }

    /**
     * Appends rather than replaces, then redraws every row; the fragment gets a full refresh by
     * using a fresh adapter per load.
     */
    public void addItems(List<GetLeaveStatusListResponse.DataBean> models) {
        beans.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * Views are bound by ButterKnife.bind in the constructor from the row view passed in.
     */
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
         * Read in the constructor before any bind recolours the status text, so it holds the
         * colours from the layout itself.
         */
        ColorStateList defaultStatusColors;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultStatusColors = txtStatus.getTextColors();
        }
    }

    /**
     * Implemented by the fragment to confirm and send a delete for the tapped record.
     */
    public interface OnViewClickListener {
        void OnDeleteLeave(GetLeaveStatusListResponse.DataBean bean);
    }

}
