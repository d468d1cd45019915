/*
 * Shows a non-cancelable dialog that loads fee types for the standard set through setStdId from
 * the fee manager reached via AppManager, then lets the user pick one. onCreate wires up the view,
 * title and buttons, and each show fires the request with this dialog as the callback. The
 * callbacks either fill the list, marking the row whose fees id equals checkedItem, or switch the
 * animator to its error child. Buttons only notify OnBtnClickListener, and the caller reads the
 * choice through getSelectedItem, which depends on a successful load having created the adapter.
 */
package com.sylania.admin.dialog.get_fee_type;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.sylania.R;
import com.sylania.admin.dialog.get_fee_type.adapter.FeeTypeAdapter;
import com.sylania.admin.manager.fee.callbacks.AdminFeesCallbacks;
import com.sylania.server.GetFeesTypeResponse;
import com.sylania.teacher.manager.AppManager;

import java.util.List;

public class FeeTypeDialog extends AlertDialog implements AdminFeesCallbacks.GetFeesTypeCallbacks {
    private Context context;
    /**
     * Created lazily by getAMInstance on first use and then reused for later requests.
     */
    private AppManager amInstance;
    private String titleTxt, positiveBtnTxt, negativeBtnTxt;
    private OnBtnClickListener onBtnClickListener;
    private TextView txtError;
    private ViewAnimator viewAnimator;
    private RecyclerView recyclerView;
    private FeeTypeAdapter adapter;
    private GetFeesTypeResponse.DataBean bean;
    /**
     * checkedItem is the fees id to pre-mark (0 means mark the first row); stdId is passed
     * unchanged to the fee type request and stays 0 unless setStdId is called.
     */
    private int checkedItem, stdId;

    private AppManager getAMInstance() {
        if (amInstance == null)
            amInstance = new AppManager();
        return amInstance;
    }

    public FeeTypeDialog(Context context) {
        super(context);
        this.context = context;
    }

    public FeeTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected FeeTypeDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * Registers the view, title and buttons before super.onCreate so the base AlertDialog builds
     * its layout from them; changing those fields afterwards has no effect on this dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View content = inflater.inflate(R.layout.select_dialog, null);
        setView(content);
        // Back press and outside taps cannot close the dialog, leaving its buttons as the user's
        // way out.
        setCancelable(false);
        setTitle(titleTxt);

        setButton(BUTTON_POSITIVE, positiveBtnTxt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onBtnClickListener != null)
                    onBtnClickListener.onPositiveBtnClick();
            }
        });

        setButton(BUTTON_NEGATIVE, negativeBtnTxt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onBtnClickListener != null)
                    onBtnClickListener.onNegativeBtnClick();
            }
        });

        // Views are looked up here, and the request starts only after they are, so the callbacks
        // below find txtError, viewAnimator and recyclerView assigned. Each show sends a fresh
        // request.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                getButton(BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                getButton(BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                txtError = content.findViewById(R.id.txt_error);
                viewAnimator = content.findViewById(R.id.viewAnimator);
                recyclerView = content.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                getAMInstance().getAFMInstance().getFeesType(stdId, FeeTypeDialog.this);
            }
        });

        super.onCreate(savedInstanceState);
    }

    public void setPositiveBtnTxt(String positiveBtnTxt) {
        this.positiveBtnTxt = positiveBtnTxt;
    }

    public void setNegativeBtnTxt(String negativeBtnTxt) {
        this.negativeBtnTxt = negativeBtnTxt;
    }

    public void setTitleTxt(String titleTxt) {
        this.titleTxt = titleTxt;
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public void setCheckedItem(int checkedItem) {
        this.checkedItem = checkedItem;
    }

    public void setStdId(int stdId) {
        this.stdId = stdId;
    }

    @Override
    public void onFeesTypeLoaded(GetFeesTypeResponse object) {
        // A null or empty data list goes to child 2 without setting txtError, so the error view
        // keeps whatever text it already had.
        if (object.getData() != null && object.getData() != null && object.getData().size() > 0) {
            List<GetFeesTypeResponse.DataBean> beans = object.getData();
            adapter = new FeeTypeAdapter(context);
            recyclerView.setAdapter(adapter);
            // With checkedItem 0 only the first returned type is marked; otherwise the type whose
            // fees id equals checkedItem is marked, e.g. checkedItem 7 marks the row with fees id
            // 7, and no row is marked if the server returned none with that id.
            for (int i = 0; i < beans.size(); i++) {
                if (checkedItem == 0) {
                    beans.get(i).setSelected(i == 0);
                } else {
                    beans.get(i).setSelected(beans.get(i).getFees_id() == checkedItem);
                }
            }
            adapter.addItems(beans);
            // Child 1 is shown once the items are in the adapter; the two error callbacks below
            // use child 2.
            viewAnimator.setDisplayedChild(1);
        } else {
            viewAnimator.setDisplayedChild(2);
        }
    }

    /**
     * Server-side failure: the message text from the response is shown as is.
     */
    @Override
    public void onFeesTypeLoadFailedWithServerError(String message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(message);
    }

    /**
     * Device-side failure passes a string resource id, which is resolved through the context
     * before display.
     */
    @Override
    public void onFeesTypeFailedWithDeviceError(int message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(context.getString(message));
    }

    /**
     * Updates bean from the adapter, which exists only after a successful non-empty load;
     * otherwise returns the cached bean, null until such a load.
     */
    public GetFeesTypeResponse.DataBean getSelectedItem() {
        if (this.adapter != null) {
            this.bean = adapter.getSelectedItems();
        }
        return bean;
    }

    public interface OnBtnClickListener {
        void onPositiveBtnClick();

        void onNegativeBtnClick();
    }
}
