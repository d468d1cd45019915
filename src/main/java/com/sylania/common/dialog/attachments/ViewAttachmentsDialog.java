/*
 * Presents a non-cancelable alert dialog that lists one attachment path and starts DownloadService
 * when the list asks for a download. The one-argument constructor registers a local broadcast
 * receiver for update_subject_adapter, which redraws the list on every broadcast; onStop
 * unregisters it and onStart registers it again. onCreate applies the title, view and positive
 * button from fields the caller set beforehand. Building the list is deferred to the show
 * listener, which creates a ViewAttachmentAdapter with the chosen type and gives it the attachment
 * path.
 */
package com.sylania.common.dialog.attachments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.sylania.R;
import com.sylania.common.dialog.attachments.adapter.ViewAttachmentAdapter;
import com.sylania.service.DownloadService;

public class ViewAttachmentsDialog extends android.support.v7.app.AlertDialog implements ViewAttachmentAdapter.OnViewClickListener {

    private Context context;

    private String titleTxt;
    private String type;
    private String positiveBtnTxt;
    private String negativeBtnTxt;
    private String attachemtnPath;
    private OnBtnClickListener onBtnClickListener;
    private View.OnClickListener okListener = null;
    private View.OnClickListener cancelListener = null;
    private RecyclerView recyclerView;
    private ViewAnimator viewAnimator;
    private TextView txtError;
    private ViewAttachmentAdapter adapter;
    private DividerItemDecoration divider;
    private IntentFilter updateFilter;
    /**
     * Records whether mReceiver is registered, so onStart never registers it twice and onStop
     * never unregisters it when it is absent.
     */
    private boolean receiverRegistered;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive before the dialog is first shown find no adapter and are
            // ignored.
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    };

    public ViewAttachmentsDialog(Context context) {
        super(context);
        this.context = context;
        // Only this constructor creates the filter and registers the receiver. With the other two
        // constructors, updateFilter stays null, so onStart never registers.
        updateFilter = new IntentFilter("update_subject_adapter");
        LocalBroadcastManager.getInstance(context).registerReceiver(
                mReceiver, updateFilter
        );
        receiverRegistered = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration here only happens after an onStop, such as when a dismissed dialog is shown
        // again; the first show skips it because the constructor already registered.
        if (updateFilter != null && !receiverRegistered) {
            LocalBroadcastManager.getInstance(context).registerReceiver(mReceiver, updateFilter);
            receiverRegistered = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mReceiver);
            receiverRegistered = false;
        }
    }

    public ViewAttachmentsDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected ViewAttachmentsDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View content = inflater.inflate(R.layout.select_dialog, null);
        setView(content);
        setCancelable(false);
        setTitle(titleTxt);
        // The click is forwarded only when a listener is set, and AlertDialog closes the dialog
        // after a button click by default.
        setButton(DialogInterface.BUTTON_POSITIVE, positiveBtnTxt, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onBtnClickListener != null)
                    onBtnClickListener.onPositiveBtnClick();

            }
        });

        // Views are looked up on show, after super.onCreate has placed the content in the window.
        // Each show builds a new adapter, while the divider is created once and kept in a field so
        // repeated shows do not stack dividers.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));

                txtError = content.findViewById(R.id.txt_error);
                viewAnimator = content.findViewById(R.id.viewAnimator);

                recyclerView = content.findViewById(R.id.recyclerView);

                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                if (divider == null) {
                    divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
                    recyclerView.addItemDecoration(divider);
                }
                adapter = new ViewAttachmentAdapter(context, type);
                recyclerView.setAdapter(adapter);
                adapter.setOnViewClickListener(ViewAttachmentsDialog.this);
                // The adapter receives the single stored path, which stays null if
                // setAttachemtnPath was never called.
                adapter.addItem(attachemtnPath);
                viewAnimator.setDisplayedChild(1);
            }
        });
        // super.onCreate comes last because it builds the alert layout from the view, title and
        // button set above; setting those afterwards would not affect the built layout.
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

    public void setAttachemtnPath(String attachemtnPath) {
        this.attachemtnPath = attachemtnPath;

    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Called back by the adapter; the item's type becomes the download folder name and its path
     * becomes the download link.
     */
    @Override
    public void OnDownloadAttachment(String path, String type) {
        if (context != null)
            context.startService(new Intent(context, DownloadService.class).
                    putExtra("folder_name", type)
                    .putExtra("download_link", path));
    }

    /**
     * Only onPositiveBtnClick is called from within this dialog.
     */
    public interface OnBtnClickListener {

        void onPositiveBtnClick();

        void onNegativeBtnClick();
    }
}
