/*
 * Turns a student's fee payment records into RecyclerView rows showing bank, receipt number,
 * payment mode, cheque number, date, amount, status and an attachment icon. While binding a row,
 * the adapter takes the last path segment of the record's URL and checks whether a file with that
 * name exists in the "Student" folder from FileHandler. If it does, the icon becomes a document
 * icon. Tapping the icon either asks the listener to download the receipt or opens that local
 * file, depending on the icon's content description. Tapping the row asks the listener to show
 * details, and records enter only through addItems, which appends.
 */
package com.sylania.student.fee_history.fragment.fees_history.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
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
import com.sylania.server.student.fee_history.GetStudentFeeHistoryResponse;
import com.sylania.utils.handlers.FileHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StudentFeesHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Records in display order; addItems only appends to this list, so repeated calls add more
     * rows.
     */
    List<GetStudentFeeHistoryResponse.DataBean> beans;
    private Context context;
    private OnViewClickListener onViewClickListener;
    /**
     * Resolves the local "Student" folder where downloaded receipts are looked up by file name.
     */
    private FileHandler fileHandler;

    public StudentFeesHistoryAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
        fileHandler = new FileHandler(context);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only one view type exists, so viewType is ignored.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_student_fees_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // bean is final so the click listeners created below capture this row's record.
        final GetStudentFeeHistoryResponse.DataBean bean = beans.get(position);
        // The icon and its description are reset to the layout defaults before the file check,
        // because a recycled holder may still show the document icon of an earlier row.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtBankName.setText(bean.getTran_bank());
            ((ItemViewHolder) holder).txtReceiptNo.setText("Receipt No : " + bean.getFees_pay_tran_id());
            ((ItemViewHolder) holder).txtTranMode.setText(bean.getTran_mode());
            ((ItemViewHolder) holder).txtCheckNo.setText("Check No : " + String.valueOf(bean.getTran_cheque_no()));
            ((ItemViewHolder) holder).txtTransDate.setText(SylaNiaApp.getInstance().convertDate(bean.getTran_date()));
            ((ItemViewHolder) holder).txtAmount.setText(String.valueOf(bean.getTran_amount()));
            ((ItemViewHolder) holder).txtCheckNo.setVisibility(bean.getTran_mode().equals("CASH") ? View.GONE : View.VISIBLE);
            ((ItemViewHolder) holder).txtStatus.setText(bean.getTrans_staus());

            ((ItemViewHolder) holder).imgAttachment.setImageDrawable(((ItemViewHolder) holder).defaultIcon);
            ((ItemViewHolder) holder).imgAttachment.setContentDescription(((ItemViewHolder) holder).defaultDescription);
            // The file name is the text after the last "/"; for a URL ending in
            // "/receipts/r42.pdf" it is "r42.pdf". A URL with no "/" keeps the default icon.
            if (!bean.getUrl().isEmpty() && bean.getUrl().contains("/")) {
                String fileName = bean.getUrl().substring(bean.getUrl().lastIndexOf("/") + 1);
                File file = new File(fileHandler.createORGetFilePath("Student"), fileName);
                // Only an existing local file switches the icon and sets the open_with
                // description, which the icon's click handler tests later.
                if (file.exists()) {
                    ((ItemViewHolder) holder).imgAttachment.setImageResource(R.drawable.ic_documet);
                    ((ItemViewHolder) holder).imgAttachment.setContentDescription(context.getString(R.string.open_with));
                }
            }

            // A new listener is set on every bind, so the captured bean always matches the record
            // currently shown.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onViewClickListener != null) {
                        onViewClickListener.OnNavigateToDetails(bean);
                    }
                }
            });

            ((ItemViewHolder) holder).imgAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The content description acts as the row's state. If it equals the download
                    // string, the listener is asked to fetch the receipt. Any other description
                    // opens the file at the same path computed during binding.
                    if (((ItemViewHolder) holder).imgAttachment.getContentDescription().equals(context.getString(R.string.download))) {
                        if (onViewClickListener != null) {
                            onViewClickListener.OnDownloadReceipt(bean);
                        }
                    } else {
                        String fileName = bean.getUrl().substring(bean.getUrl().lastIndexOf("/") + 1);
                        File file = new File(fileHandler.createORGetFilePath("Student"), fileName);
                        SylaNiaApp.getInstance().openFile(file);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    public void addItems(List<GetStudentFeeHistoryResponse.DataBean> models) {
        beans.addAll(models);
        // notifyDataSetChanged rebinds every row, which repeats the local file check for each
        // attachment.
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_bank_name)
        TextView txtBankName;
        @BindView(R.id.txt_trans_date)
        TextView txtTransDate;
        @BindView(R.id.txt_receipt_no)
        TextView txtReceiptNo;
        @BindView(R.id.txt_tran_mode)
        TextView txtTranMode;
        @BindView(R.id.txt_amount)
        TextView txtAmount;
        @BindView(R.id.txt_check_no)
        TextView txtCheckNo;
        @BindView(R.id.txt_status)
        TextView txtStatus;
        @BindView(R.id.img_attachment)
        ImageView imgAttachment;
        /**
         * Read from the inflated layout right after binding, these keep the layout's original icon
         * and description so onBindViewHolder can restore them.
         */
        Drawable defaultIcon;
        CharSequence defaultDescription;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultIcon = imgAttachment.getDrawable();
            defaultDescription = imgAttachment.getContentDescription();
        }
    }

    /**
     * Implemented by the hosting screen; both callbacks receive the record of the tapped row.
     */
    public interface OnViewClickListener {
        void OnDownloadReceipt(GetStudentFeeHistoryResponse.DataBean bean);

        void OnNavigateToDetails(GetStudentFeeHistoryResponse.DataBean bean);
    }
}
