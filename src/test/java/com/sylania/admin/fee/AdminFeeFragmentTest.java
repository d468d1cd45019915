/*
 * Checks taking fees for a student. The test picks a standard, class and fee type, then opens
 * TakeFeeActivity four times for the third student: a cash collection, a cheque collection, a
 * refund, and a receipt download. takeFee waits until the paid total on the new screen matches
 * what the earlier payments add up to. payments reads the server's fee_payments rows for fee 2 and
 * student 4 in table order. Every step depends on the one before it, so the order cannot change.
 */
package com.sylania.admin.fee;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.gson.JsonObject;
import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.admin.fee.take_fee.TakeFeeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The students of a standard, class and fee type, and for one of them a fee taken
 * in cash and by cheque, a refund, and the receipt downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminFeeFragmentTest {

    private AppDriver driver;
    private MainActivity main;
    private View root;

    @Before
    public void startServer() throws Exception {
        driver = new AppDriver();
        AppDriver.forgetFileRoots();
    }

    @After
    public void stopServer() throws Exception {
        driver.stop();
    }

    private RecyclerView students() {
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // Waits for the list child of the animator and for row 2 to be bound, since the third
        // student is the one the test uses.
        AppDriver.waitFor(() -> ((ViewAnimator) root.findViewById(R.id.viewAnimator)).getDisplayedChild() == 1
                && list.findViewHolderForAdapterPosition(2) != null);
        return list;
    }

    /** Taps "take fee" of the list's row and waits for the fee's totals on the screen it opens. */
    private TakeFeeActivity takeFee(int row, String paid) {
        // The tap goes to the row's txt_collect_fee view, not to the row itself.
        AppDriver.click(students().findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.txt_collect_fee));
        TakeFeeActivity take = AppDriver.follow(main);
        // Waiting on the paid text makes sure the screen has loaded that student's totals. It
        // reads 0, then 5000, then 12000 after the cheque, then 10000 after the 2000 refund.
        AppDriver.waitFor(() -> ((TextView) take.findViewById(R.id.txt_paid_fees)).getText().toString().equals(paid));
        return take;
    }

    /**
     * type picks the transaction type (0 collection, 1 refund, as used here), and mode picks the
     * payment mode (0 cash, 1 cheque).
     */
    private static void fill(TakeFeeActivity take, int type, int mode, String amount) {
        AppDriver.click(take.findViewById(R.id.txt_trans_type));
        AppDriver.choose(type);
        AppDriver.click(take.findViewById(R.id.txt_payment_mode));
        AppDriver.choose(mode);
        ((EditText) take.findViewById(R.id.et_amount)).setText(amount);
    }

    private List<JsonObject> payments() {
        // removeIf needs the list returned by where to be mutable. Rows stay in table order, so
        // index 0 is the cash payment, 1 the cheque and 2 the refund.
        List<JsonObject> payments = driver.server.where("fee_payments", "fees_id", 2);
        payments.removeIf(payment -> payment.get("stu_id").getAsInt() != 4);
        return payments;
    }

    @Test
    public void takesFeesAndARefundAndDownloadsTheReceipt() throws Exception {
        main = AppDriver.login("Admin", "admin", "admin123");
        root = AppDriver.open(main, new AdminFeeFragment()).getView();
        AppDriver.click(root.findViewById(R.id.txt_fee_type));
        // Choosing the fee type before a standard is refused with a toast.
        assertEquals(main.getString(R.string.please_select_standard), ShadowToast.getTextOfLatestToast());
        AppDriver.click(root.findViewById(R.id.txt_standard));
        AppDriver.choose(0);
        AppDriver.click(root.findViewById(R.id.txt_class));
        AppDriver.choose(0);
        AppDriver.click(root.findViewById(R.id.txt_fee_type));
        AppDriver.choose(1);
        assertEquals("Tuition Fee - Term 2", ((TextView) root.findViewById(R.id.txt_fee_type)).getText().toString());
        // The first two texts of row 2 are the student's name and roll number.
        assertEquals(Arrays.asList("Arjun Rao", "Roll No. : 3"), AppDriver.texts(students().findViewHolderForAdapterPosition(2).itemView).subList(0, 2));

        // Cash: the type must be chosen, and a collection can't go above what is pending.
        TakeFeeActivity take = takeFee(2, "0");
        assertEquals("12000", ((TextView) take.findViewById(R.id.txt_pending_fees)).getText().toString());
        // The receipt button stays hidden while nothing has been paid.
        assertEquals(View.GONE, take.findViewById(R.id.btn_download_receipt).getVisibility());
        AppDriver.click(take.findViewById(R.id.btn_submit));
        assertEquals(take.getString(R.string.please_select_trans_type), ShadowToast.getTextOfLatestToast());
        fill(take, 0, 0, "13000");
        // 13000 is above the 12000 pending, so it is refused; 5000 is then accepted.
        AppDriver.click(take.findViewById(R.id.btn_submit));
        assertEquals(take.getString(R.string.amount_cant_be_greater_unpaid), ShadowToast.getTextOfLatestToast());
        ((EditText) take.findViewById(R.id.et_amount)).setText("5000");
        AppDriver.click(take.findViewById(R.id.btn_submit));
        // The screen finishing is the sign that the payment was saved, after which one row exists.
        AppDriver.waitFor(take::isFinishing);
        assertEquals(1, payments().size());

        // Cheque: the number and the bank are asked for and go with it; the bank dialog reopens on it.
        take = takeFee(2, "5000");
        fill(take, 0, 1, "7000");
        // Choosing cheque as the mode shows the cheque number and bank fields.
        assertEquals(View.VISIBLE, take.findViewById(R.id.ll_check_details).getVisibility());
        AppDriver.click(take.findViewById(R.id.btn_submit));
        // The cheque number is checked before the bank, so the toasts come in that order.
        assertEquals(take.getString(R.string.please_cheque_no), ShadowToast.getTextOfLatestToast());
        ((EditText) take.findViewById(R.id.et_cheque_no)).setText("456789");
        AppDriver.click(take.findViewById(R.id.btn_submit));
        assertEquals(take.getString(R.string.please_select_bank), ShadowToast.getTextOfLatestToast());
        AppDriver.click(take.findViewById(R.id.txt_bank_name));
        AppDriver.choose(2);
        assertEquals("ICICI Bank", ((TextView) take.findViewById(R.id.txt_bank_name)).getText().toString());
        AppDriver.click(take.findViewById(R.id.txt_bank_name));
        RecyclerView banks = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        AppDriver.waitFor(() -> banks.findViewHolderForAdapterPosition(2) != null);
        // Reopening the bank dialog shows the chosen bank (index 2, ICICI Bank) checked; choosing
        // it again closes the dialog and keeps it.
        assertTrue(((RadioButton) banks.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rb_select)).isChecked());
        AppDriver.choose(2);
        AppDriver.click(take.findViewById(R.id.btn_submit));
        AppDriver.waitFor(take::isFinishing);
        JsonObject cheque = payments().get(1);
        assertEquals("ICICI Bank", cheque.get("tran_bank").getAsString());
        assertEquals(456789, cheque.get("tran_cheque_no").getAsInt());
        assertEquals(7000, cheque.get("tran_amount").getAsInt());

        // Refund: it can't go above what is paid.
        take = takeFee(2, "12000");
        // 12001 is one above the 12000 paid so far, so the refund is refused.
        fill(take, 1, 0, "12001");
        AppDriver.click(take.findViewById(R.id.btn_submit));
        assertEquals(take.getString(R.string.amount_cant_be_greater_paid), ShadowToast.getTextOfLatestToast());
        ((EditText) take.findViewById(R.id.et_amount)).setText("2000");
        AppDriver.click(take.findViewById(R.id.btn_submit));
        AppDriver.waitFor(take::isFinishing);
        // The refund row is stored with cr_db "D".
        assertEquals("D", payments().get(2).get("cr_db").getAsString());

        // The receipt of the fee downloads into EduBox/Admin, and opens once it is there.
        take = takeFee(2, "10000");
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver.click(take.findViewById(R.id.btn_download_receipt));
        AppDriver.waitFor(() -> app.peekNextStartedService() != null);
        File receipt = AppDriver.download();
        // The receipt lands in a directory named Admin.
        assertEquals("Admin", receipt.getParentFile().getName());
        String text = new String(Files.readAllBytes(receipt.toPath()), "UTF-8");
        // The receipt carries the cheque details, the refund marked as returned, and the pending
        // amount: 12000 fee minus 10000 net paid gives Rs. 2000.
        assertTrue(text.contains("CHEQUE No. 456789, ICICI Bank") && text.contains("Returned") && text.contains("Pending: Rs. 2000"));
        // With the receipt already downloaded, a second tap opens it with ACTION_VIEW instead of
        // downloading again.
        AppDriver.click(take.findViewById(R.id.btn_download_receipt));
        AppDriver.waitFor(() -> app.peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, app.getNextStartedActivity().getAction());
    }
}
