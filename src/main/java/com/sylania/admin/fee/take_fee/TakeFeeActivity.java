/*
 * Lets an admin record a fee credit or debit for one student and fee, identified by the
 * "student_id" and "fee_id" intent extras. On start it requests the fee totals, whose callback
 * fills the paid, pending and total labels that later cap the entered amount. Transaction type,
 * payment mode and bank are chosen in dialogs and kept in fields; submit validates them and sends
 * a TakeFeeParams request, whose callback broadcasts a list refresh and closes the screen. Receipt
 * download passes a storage permission check, then opens a stored copy or starts DownloadService.
 */
package com.sylania.admin.fee.take_fee;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylania.R;
import com.sylania.admin.dialog.all_banks.AllBanksDialog;
import com.sylania.admin.dialog.payment_mode.PaymentModeDialog;
import com.sylania.admin.dialog.trans_type.TransactionTypeDialog;
import com.sylania.admin.manager.fee.callbacks.AdminFeesCallbacks;
import com.sylania.app.BaseActivity;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.CommonResponse;
import com.sylania.server.DownloadReceiptResponse;
import com.sylania.server.GetAllBanksResponse;
import com.sylania.server.GetFeesDataResponse;
import com.sylania.server.PaymentModeModel;
import com.sylania.server.TakeFeeParams;
import com.sylania.server.TransactionTypeModel;
import com.sylania.service.DownloadService;
import com.sylania.teacher.manager.AppManager;
import com.sylania.utils.CenterTitleToolbar;
import com.sylania.utils.handlers.FileHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements the three fee callbacks so each request made through getAFMInstance reports back to
 * this activity.
 */
public class TakeFeeActivity extends BaseActivity implements AdminFeesCallbacks.TakeFeeCallbacks, AdminFeesCallbacks.GetFessDataCallbacks, AdminFeesCallbacks.DownloadReceiptCallbacks {

    @BindView(R.id.toolbar)
    CenterTitleToolbar toolbar;
    @BindView(R.id.txt_payment_mode)
    TextView txtPaymentMode;
    @BindView(R.id.txt_payment_date)
    TextView txtPaymentDate;
    @BindView(R.id.txt_total_fees)
    TextView txtTotalFees;
    @BindView(R.id.txt_paid_fees)
    TextView txtPaidFees;
    @BindView(R.id.txt_pending_fees)
    TextView txtPendingFees;
    @BindView(R.id.et_amount)
    TextView etAmount;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.btn_download_receipt)
    TextView btnDownloadReceipt;
    @BindView(R.id.txt_trans_type)
    TextView txtTransType;
    @BindView(R.id.et_cheque_no)
    EditText etChequeNo;
    @BindView(R.id.txt_cheque_date)
    TextView txtChequeDate;
    @BindView(R.id.txt_bank_name)
    TextView txtBankName;
    /**
     * Created lazily by getAMInstance; code should go through that accessor rather than read this
     * field directly.
     */
    private AppManager amInstance;
    @BindView(R.id.ll_check_details)
    LinearLayout llCheckDetails;
    /**
     * Null until chosen in the transaction type dialog; submit refuses to proceed while it is
     * null.
     */
    private TransactionTypeModel transactionTypeBean;
    /**
     * Set by the payment mode dialog; its name decides whether cheque fields are validated and
     * sent.
     */
    private PaymentModeModel paymentModeBean;
    /**
     * Only required for non-cash payments; takeFee reads the bank name from it for cheques.
     */
    private GetAllBanksResponse.DataBean allBanksBean;
    /**
     * Receipt link from the last download response, kept so downloadFile can still run later from
     * the permission callback.
     */
    private String outputPath;

    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_fee);
        ButterKnife.bind(this);
        Init();
    }

    private void Init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.take_fee));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Both ids default to 0 when the extra is missing; the result arrives in onFeesDataLoaded.
        getAMInstance().getAFMInstance().getFeesData(getIntent().getIntExtra("student_id", 0), getIntent().getIntExtra("fee_id", 0), this);
        // Today's date in day-month-year form without leading zeros, the same pattern
        // getDateDialog writes, so both date labels start on today.
        SimpleDateFormat format = new SimpleDateFormat("d-M-yyyy");
        String date = format.format(new Date());
        txtPaymentDate.setText(date);
        txtChequeDate.setText(date);

    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * One handler for every clickable control, dispatching on the view id.
     */
    @OnClick({R.id.txt_payment_mode, R.id.txt_payment_date, R.id.btn_submit, R.id.btn_download_receipt, R.id.txt_trans_type, R.id.txt_bank_name, R.id.txt_cheque_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_payment_mode:
                getPaymentModeDialog();
                break;
            case R.id.txt_payment_date:
                getDateDialog(txtPaymentDate);

                break;

            case R.id.txt_cheque_date:
                getDateDialog(txtChequeDate);

                break;

            // Checks run in order and each failure shows a toast and stops; only a fully valid
            // form reaches takeFee.
            case R.id.btn_submit:
                if (transactionTypeBean == null) {
                    Toast.makeText(this, getString(R.string.please_select_trans_type), Toast.LENGTH_SHORT).show();
                    break;
                }
                if (paymentModeBean == null) {
                    Toast.makeText(this, getString(R.string.please_select_payment_mode), Toast.LENGTH_SHORT).show();
                    break;

                }
                // Matched case-sensitively here, so any other mode name takes the branch that
                // demands a cheque number and bank.
                if (paymentModeBean.getName().equals("CASH")) {
                    if (etAmount.getText().toString().isEmpty()) {
                        Toast.makeText(this, getString(R.string.please_enter_amount), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // A credit may not exceed the pending amount and any other type may not exceed
                    // the paid amount; for example with 500 pending, entering 600 as
                    // Collect/Credit is rejected while 500 is accepted. Limits are parsed from
                    // label text set by onFeesDataLoaded, so the input and labels must hold plain
                    // integers.
                    if (transactionTypeBean.getName().equalsIgnoreCase("Collect/Credit")) {
                        if (Integer.parseInt(etAmount.getText().toString()) > Integer.parseInt(txtPendingFees.getText().toString())) {
                            Toast.makeText(this, getString(R.string.amount_cant_be_greater_unpaid), Toast.LENGTH_SHORT).show();
                            break;
                        } else {
                            takeFee();
                            break;
                        }

                    } else {
                        if (Integer.parseInt(etAmount.getText().toString()) > Integer.parseInt(txtPaidFees.getText().toString())) {
                            Toast.makeText(this, getString(R.string.amount_cant_be_greater_paid), Toast.LENGTH_SHORT).show();
                            break;
                        } else {
                            takeFee();
                            break;

                        }
                    }


                } else {
                    // Non-cash modes also require a cheque number and a chosen bank before the
                    // same amount limits apply.
                    if (etAmount.getText().toString().isEmpty()) {
                        Toast.makeText(this, getString(R.string.please_enter_amount), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (etChequeNo.getText().toString().isEmpty()) {
                        Toast.makeText(this, getString(R.string.please_cheque_no), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (allBanksBean == null) {
                        Toast.makeText(this, getString(R.string.please_select_bank), Toast.LENGTH_SHORT).show();
                        break;
                    }

                    if (transactionTypeBean.getName().equalsIgnoreCase("Collect/Credit")) {
                        if (Integer.parseInt(etAmount.getText().toString()) > Integer.parseInt(txtPendingFees.getText().toString())) {
                            Toast.makeText(this, getString(R.string.amount_cant_be_greater_unpaid), Toast.LENGTH_SHORT).show();
                            break;
                        } else {
                            takeFee();
                            break;
                        }
                    } else {
                        if (Integer.parseInt(etAmount.getText().toString()) > Integer.parseInt(txtPaidFees.getText().toString())) {
                            Toast.makeText(this, getString(R.string.amount_cant_be_greater_paid), Toast.LENGTH_SHORT).show();
                            break;

                        } else {
                            takeFee();
                            break;
                        }
                    }

                }
            // Asks for the receipt of the same student and fee; the response arrives in
            // onReceiptDownloaded.
            case R.id.btn_download_receipt:
                getAMInstance().getAFMInstance().downloadReceipt(getIntent().getIntExtra("student_id", 0), getIntent().getIntExtra("fee_id", 0), this);
                break;

            case R.id.txt_trans_type:
                getTransactionTypeDialog();
                break;

            case R.id.txt_bank_name:
                getAllBanksDialog();
                break;
        }
    }

    /**
     * Opens a picker starting at today and writes the chosen date into the given label, rejecting
     * days before today.
     */
    private void getDateDialog(final TextView textView) {

        Calendar calendar = Calendar.getInstance();
        final DatePickerDialog myDatePicker = new DatePickerDialog(this, R.style.DatePickerTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, month, dayOfMonth);
                try {
                    SimpleDateFormat format = new SimpleDateFormat("d-M-yyyy");
                    String date = format.format(newDate.getTime());
                    // Formatting and reparsing both dates with a day-level pattern drops the time
                    // of day, so picking today compares equal and is accepted, while yesterday
                    // comes before today and only shows a toast.
                    String s2 = format.format(new Date());
                    Date d1 = format.parse(s2);
                    Date d2 = format.parse(date);
                    if (d2.before(d1)) {
                        Toast.makeText(TakeFeeActivity.this, getString(R.string.select_diffrent_date), Toast.LENGTH_SHORT).show();
                    } else {
                        textView.setText(date);
                    }
                } catch (Exception ex) {
                    // A parse failure is only printed, leaving the label unchanged.
                    ex.printStackTrace();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        myDatePicker.show();

    }


    /**
     * The dialog preselects the previous choice by id. On confirm the field takes whatever the
     * dialog returns, even null, but the label changes only for a non-null choice.
     */
    private void getTransactionTypeDialog() {
        final TransactionTypeDialog dialog = new TransactionTypeDialog(this);
        dialog.setTitleTxt(getString(R.string.tran_type));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));
        if (transactionTypeBean != null) {
            dialog.setCheckedItem(transactionTypeBean.getId());
        }
        dialog.setOnBtnClickListener(new TransactionTypeDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                transactionTypeBean = dialog.getSelectedItem();
                if (transactionTypeBean != null) {
                    txtTransType.setText(transactionTypeBean.getName());
                }
            }

            @Override
            public void onNegativeBtnClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void getPaymentModeDialog() {
        final PaymentModeDialog dialog = new PaymentModeDialog(this);
        dialog.setTitleTxt(getString(R.string.payment_mode));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));
        if (paymentModeBean != null) {
            dialog.setCheckedItem(paymentModeBean.getId());
        }
        dialog.setOnBtnClickListener(new PaymentModeDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                paymentModeBean = dialog.getSelectedItem();
                if (paymentModeBean != null) {
                    txtPaymentMode.setText(paymentModeBean.getName());
                    // Cheque detail inputs are shown only for CHEQUE, compared ignoring case, and
                    // hidden for every other mode.
                    if (paymentModeBean.getName().equalsIgnoreCase("CHEQUE")) {
                        llCheckDetails.setVisibility(View.VISIBLE);
                    } else {
                        llCheckDetails.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNegativeBtnClick() {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Bank choice follows the same pattern, preselecting by bank_master_id and labelling with the
     * bank name.
     */
    private void getAllBanksDialog() {
        final AllBanksDialog dialog = new AllBanksDialog(this);
        dialog.setTitleTxt(getString(R.string.banks));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));
        if (allBanksBean != null) {
            dialog.setCheckedItem(allBanksBean.getBank_master_id());
        }
        dialog.setOnBtnClickListener(new AllBanksDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                allBanksBean = dialog.getSelectedItem();
                if (allBanksBean != null) {
                    txtBankName.setText(allBanksBean.getBank_name());
                }
            }

            @Override
            public void onNegativeBtnClick() {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Builds the request from the current screen state; onViewClicked has already checked amount,
     * mode and, for non-cash, cheque number and bank.
     */
    private void takeFee() {
        TakeFeeParams params = new TakeFeeParams();
        // The credit/debit flag comes from the label text, not transactionTypeBean: exactly
        // Collect/Credit gives C, anything else D.
        params.setCr_db(txtTransType.getText().toString().equals("Collect/Credit") ? "C" : "D");
        params.setEmp_id(SylaNiaApp.getInstance().getUserID());
        params.setFees_id(getIntent().getIntExtra("fee_id", 0));
        params.setStu_id(getIntent().getIntExtra("student_id", 0));
        params.setTran_amount(Integer.parseInt(etAmount.getText().toString()));
        params.setTran_mode(paymentModeBean.getName());
        // Cheque fields are added only for the exact name CHEQUE; other modes send none.
        if (paymentModeBean.getName().equals("CHEQUE")) {
            params.setBank_name(allBanksBean.getBank_name());
            params.setTran_cheque_no(etChequeNo.getText().toString());
            params.setTran_cheque_date(txtChequeDate.getText().toString());
        }

        getAMInstance().getAFMInstance().takeFee(params, this);
    }

    @Override
    public void onFeeTaken(CommonResponse response) {
        Toast.makeText(this, response.getData(), Toast.LENGTH_SHORT).show();
        // The local broadcast lets any receiver registered for this action reload its list before
        // this screen closes.
        Intent intent = new Intent("update_list_brodacast");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();

    }

    @Override
    public void onFeesDataLoaded(GetFeesDataResponse response) {
        txtPaidFees.setText(String.valueOf(response.getData().getPaid_fees()));
        txtPendingFees.setText(String.valueOf(response.getData().getUnpaid_fees()));
        txtTotalFees.setText(String.valueOf(response.getData().getTotal_fees()));
        // The download button is shown only when some fee has been paid, and hidden while paid
        // fees are zero or less.
        if (response.getData().getPaid_fees() > 0) {
            btnDownloadReceipt.setVisibility(View.VISIBLE);
        } else {
            btnDownloadReceipt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceiptDownloaded(DownloadReceiptResponse response) {
        outputPath = response.getOutput();
        // From API 23 storage permissions are granted at run time; request code 2 is handled in
        // onRequestPermissionsResult. The download runs at once only when neither permission is
        // denied.
        if (Build.VERSION.SDK_INT >= 23) {
            // Marshmallow+
            if (!(ContextCompat.checkSelfPermission(TakeFeeActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED
                    && ContextCompat.checkSelfPermission(TakeFeeActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED)) {
                requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            } else {
                downloadFile();
            }
        } else {
            // Pre-Marshmallow
            downloadFile();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2:
                // Both results must be granted; on success it resumes with the outputPath saved
                // before the request.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, getString(R.string.permission_granted), Toast.LENGTH_LONG).show();
                    downloadFile();
                } else {
                    Toast.makeText(this, getString(R.string.please_allow_permission), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private void downloadFile() {
        FileHandler fileHandler = new FileHandler(this);
        // The text after the last slash becomes the file name, so a link ending in
        // /receipts/r12.pdf gives r12.pdf; a link without a slash is used whole.
        String fileName = outputPath.substring(outputPath.lastIndexOf("/") + 1);
        File f = new File(fileHandler.createORGetFilePath("Admin"), fileName);
        // An already stored copy in the Admin folder is opened directly; otherwise DownloadService
        // receives the link together with the same folder name.
        if (f.exists()) {
            SylaNiaApp.getInstance().openFile(f);
        } else {
            startService(new Intent(this, DownloadService.class).putExtra("folder_name", "Admin").putExtra("download_link", outputPath));
        }
    }

}
