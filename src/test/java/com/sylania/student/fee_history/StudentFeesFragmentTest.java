/*
 * Runs a fee payment from the pay dialog through to the receipt. The test checks the dialog's
 * refusals, then a checkout that fails to open and an error callback that must record nothing,
 * then a success callback the test calls itself. After that it checks the remaining amount, the
 * server's payment row, the history tab, the downloaded receipt and the payment's details screen.
 * The payment callbacks are called directly on MainActivity, so the test decides the outcome
 * instead of a real checkout.
 */
package com.sylania.student.fee_history;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.text.InputType;
import android.widget.EditText;

import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.student.fee_history.details.StudentFeeDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.sylania.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fees to pay (the screen that this flavor's drawer leaves out, opened as the other
 * flavors' drawer does), the pay dialog's checks, a payment that checkout refuses and one that
 * the test sets paid, then the history with a payment's details and its receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentFeesFragmentTest {

    private AppDriver driver;

    @Before
    public void startServer() throws Exception {
        driver = new AppDriver();
        // Storage permissions are granted up front because the receipt download writes a file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() throws Exception {
        driver.stop();
    }

    /** Taps the row's pay button and enters the amount in the pay dialog. */
    private static void pay(RecyclerView fees, int row, String amount) {
        // The pay button is on the row itself, and tapping it opens the amount dialog.
        AppDriver.click(AppDriver.row(fees, row).findViewById(R.id.txt_pay_fee));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_amount)).setText(amount);
        AppDriver.click(dialog.findViewById(R.id.txt_ok));
    }

    @Test
    public void feeIsPaidThenItsReceiptAndDetailsShow() throws Exception {
        MainActivity main = AppDriver.loginParent("9876543210", "parent123", 0);
        View screen = AppDriver.open(main, new StudentFeesFragment()).getView();
        RecyclerView fees = screen.findViewById(R.id.frame_tabs).findViewById(R.id.recyclerView);
        // Row 0 shows no pay button, while row 1 still owes 6000 and can be paid.
        assertEquals(View.GONE, AppDriver.row(fees, 0).findViewById(R.id.txt_pay_fee).getVisibility());
        assertEquals("6000", text(AppDriver.row(fees, 1), R.id.txt_remain_amount));

        // An empty amount is refused with the "enter amount" toast.
        pay(fees, 1, "");
        // The amount is read as a whole number, so the field takes whole numbers.
        assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_amount)).getInputType());
        assertEquals(main.getString(R.string.enter_amount_to_pay), ShadowToast.getTextOfLatestToast());
        // 6500 is more than the 6000 still owed, so it is refused.
        pay(fees, 1, "6500");
        assertEquals(main.getString(R.string.pay_fee_cannot_be_more_then_entered_amt), ShadowToast.getTextOfLatestToast());
        pay(fees, 1, "2500");
        // No merchant key can be had here, so checkout refuses to open: the fee stays unpaid.
        assertEquals(main.getString(R.string.failed_to_create_payment_flow), ShadowToast.getTextOfLatestToast());
        // Calls the error callback directly; the payments table must still hold its six rows, so
        // no payment was recorded.
        main.onPaymentError(0, "Payment cancelled by user");
        assertEquals(6, driver.server.table("fee_payments").size());

        pay(fees, 1, "2500");
        // The success callback is called with the test's transaction ID, which links the stored
        // payment, the receipt and the details screen.
        main.onPaymentSuccess("pay_TEST0001");
        AppDriver.waitForAlert();
        // Remaining amount drops from 6000 to 3500 after the 2500 payment.
        AppDriver.waitFor(() -> text(AppDriver.row(fees, 1), R.id.txt_remain_amount).equals("3500"));
        assertEquals(2500, driver.server.find("fee_payments", "tx_no", "pay_TEST0001").get("tran_amount").getAsInt());
        // The confirmation alert is dismissed before the history tab is tapped.
        ShadowDialog.getLatestDialog().dismiss();

        AppDriver.click(screen.findViewById(R.id.rb_fees_history));
        RecyclerView history = screen.findViewById(R.id.frame_tabs).findViewById(R.id.recyclerView);
        // The adapter can still be null right after the tab switch, so it is checked before its
        // count; three payments are expected.
        AppDriver.waitFor(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 3);
        View paid = AppDriver.row(history, 0);
        // The newest payment is at row 0, and its receipt number is 7, one above the six rows
        // stored before this payment.
        assertEquals("Receipt No : 7", text(paid, R.id.txt_receipt_no));
        AppDriver.click(paid.findViewById(R.id.img_attachment));
        File receipt = AppDriver.download();
        assertEquals("fee-receipt-7.pdf", receipt.getName());
        // The receipt is named after its number, and its contents include the transaction ID.
        assertTrue(new String(Files.readAllBytes(receipt.toPath())).contains("pay_TEST0001"));

        AppDriver.click(AppDriver.row(history, 0));
        View details = ((StudentFeeDetailsActivity) AppDriver.follow(main)).getWindow().getDecorView();
        assertEquals("Razorpay", text(details, R.id.txt_bank_name));
        assertEquals("ONLINE", text(details, R.id.txt_trans_mode));
        assertEquals("2500", text(details, R.id.txt_amount));
        // For an online payment the cheque-number row is hidden.
        assertEquals(View.GONE, details.findViewById(R.id.ll_check_no).getVisibility());
    }
}
