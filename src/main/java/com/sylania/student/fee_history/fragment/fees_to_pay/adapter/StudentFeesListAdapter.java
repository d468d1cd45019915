/*
 * Shows a student's fees as RecyclerView rows, each with a name, three converted dates, the total,
 * paid and remaining amounts, and a pay control. Rows come from addItems, which appends to the
 * list that onBindViewHolder reads by position. Tapping pay hands that row's fee to the listener
 * set through setOnViewClickListener, if one is set.
 */
package com.sylania.student.fee_history.fragment.fees_to_pay.adapter;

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
import com.sylania.server.student.fee_history.fee_list.GetStudentFeeListResponse;

import java.util.ArrayList;
import java.util.List;

public class StudentFeesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private OnViewClickListener onViewClickListener;
    /**
     * Starts empty in the constructor and grows only through addItems; adapter positions index
     * straight into it.
     */
    List<GetStudentFeeListResponse.DataBean> beans;

    public StudentFeesListAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row its layout params.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_student_fees_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final GetStudentFeeListResponse.DataBean bean = beans.get(position);
        // Remaining is total minus paid: for example, total 500 and paid 200 show 300 and keep the
        // pay control visible, while 500 and 500 give 0 and hide it. Both visibility branches are
        // set because a recycled holder keeps the previous row's state. The click listener is
        // replaced on every bind and captures this row's bean, not its position.
        if (holder instanceof ItemViewHolder) {

            ((ItemViewHolder) holder).txtFeeName.setText(bean.getFees_name());
            ((ItemViewHolder) holder).txtStartDate.setText(SylaNiaApp.getInstance().convertDate(bean.getFees_start_date()));
            ((ItemViewHolder) holder).txtEndDate.setText(SylaNiaApp.getInstance().convertDate(bean.getFees_end_date()));
            ((ItemViewHolder) holder).txtDueDate.setText(SylaNiaApp.getInstance().convertDate(bean.getFees_due_date()));
            ((ItemViewHolder) holder).txtTotalAmount.setText(String.valueOf(bean.getFees_amount()));
            ((ItemViewHolder) holder).txtPaidAmount.setText(String.valueOf(bean.getFees_paid_amount()));
            ((ItemViewHolder) holder).txtRemainAmount.setText(String.valueOf(bean.getFees_amount() - bean.getFees_paid_amount()));

            // Hide the pay button once nothing remains to be paid
            if (bean.getFees_amount() - bean.getFees_paid_amount() == 0){
                ((ItemViewHolder) holder).txtPayFee.setVisibility(View.GONE);
            } else {
                ((ItemViewHolder) holder).txtPayFee.setVisibility(View.VISIBLE);
            }

            ((ItemViewHolder) holder).txtPayFee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener registered, a tap does nothing.
                    if (onViewClickListener != null) {
                        onViewClickListener.onPayFee(bean);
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
     * Appends rather than replaces, so two calls show both lists; a null list throws from addAll.
     * notifyDataSetChanged redraws every row.
     */
    public void addItems(List<GetStudentFeeListResponse.DataBean> list){
        beans.addAll(list);
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.txt_fee_name)
        TextView txtFeeName;
        @BindView(R.id.txt_start_date)
        TextView txtStartDate;
        @BindView(R.id.txt_end_date)
        TextView txtEndDate;
        @BindView(R.id.txt_due_date)
        TextView txtDueDate;
        @BindView(R.id.txt_total_amount)
        TextView txtTotalAmount;
        @BindView(R.id.txt_paid_amount)
        TextView txtPaidAmount;
        @BindView(R.id.txt_remain_amount)
        TextView txtRemainAmount;
        @BindView(R.id.txt_pay_fee)
        TextView txtPayFee;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the ViewBinding class, so the holder's TextViews
            // are non-null from construction until that binding is unbound.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the fee row whose pay control was tapped.
     */
    public interface OnViewClickListener{
        void onPayFee(GetStudentFeeListResponse.DataBean bean);
    }
}
