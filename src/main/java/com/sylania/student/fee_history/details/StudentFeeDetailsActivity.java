/*
 * Shows one fee payment handed over by the launching screen. onCreate binds the views, sets up the
 * toolbar with an up arrow, then reads a parcelable under the "object" extra key and copies its
 * bank, date, mode, amount and cheque number into text views.
 */
package com.sylania.student.fee_history.details;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylania.R;
import com.sylania.app.BaseActivity;
import com.sylania.server.student.fee_history.GetStudentFeeHistoryResponse;
import com.sylania.utils.CenterTitleToolbar;

public class StudentFeeDetailsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CenterTitleToolbar toolbar;
    @BindView(R.id.txt_bank_name)
    TextView txtBankName;
    @BindView(R.id.txt_trans_date)
    TextView txtTransDate;
    @BindView(R.id.txt_trans_mode)
    TextView txtTransMode;
    @BindView(R.id.txt_amount)
    TextView txtAmount;
    @BindView(R.id.txt_check_no)
    TextView txtCheckNo;
    @BindView(R.id.ll_check_no)
    LinearLayout llCheckNo;
    GetStudentFeeHistoryResponse.DataBean bean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_fee_details);
        ButterKnife.bind(this);
        Init();
    }

    private void Init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.fee_details));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // With no extras, or nothing stored under "object", the screen keeps its layout's default
        // texts.
        if (getIntent().getExtras() != null) {
            GetStudentFeeHistoryResponse.DataBean bean = getIntent().getParcelableExtra("object");
            if (bean != null) {
                setValues(bean);
            }
        }

    }

    private void setValues(GetStudentFeeHistoryResponse.DataBean bean) {
        txtBankName.setText(bean.getTran_bank());
        txtTransDate.setText(bean.getTran_date());
        txtTransMode.setText(bean.getTran_mode());
        txtAmount.setText(String.valueOf(bean.getTran_amount()));
        // The comparison is exact and case-sensitive, so only the mode "CHEQUE" fills the cheque
        // number. Any other mode, such as "cheque" or "CASH", hides the whole cheque row instead.
        if (bean.getTran_mode().equals("CHEQUE")) {
            txtCheckNo.setText(String.valueOf(bean.getTran_cheque_no()));
        } else {
            llCheckNo.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like the back button and closes this screen.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
