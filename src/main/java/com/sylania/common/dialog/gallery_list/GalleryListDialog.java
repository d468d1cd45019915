/*
 * Presents a single-choice list of galleries inside an AlertDialog built from the shared
 * select_dialog layout. Callers set the button texts, title, type, pre-checked gallery id and
 * button listener before show(), because onCreate and onShow read these fields then. When the
 * dialog appears, onShow looks up the views and requests the admin, teacher or student gallery
 * list, chosen by type, with this dialog as the callback. The three callback methods switch the
 * ViewAnimator between the list and the error/empty child. Once a list has loaded, a button
 * handler can read the chosen gallery through getSelectedItem.
 */
package com.sylania.common.dialog.gallery_list;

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
import com.sylania.common.dialog.gallery_list.adapter.GalleryListAdapter;
import com.sylania.common.manager.gallery.callbacks.GalleyCallbacks;
import com.sylania.server.GetGalleryListResponse;
import com.sylania.teacher.manager.AppManager;

import java.util.List;

public class GalleryListDialog extends AlertDialog implements GalleyCallbacks.GalleyListCallbacks {
    private RecyclerView recyclerView;
    private String positiveBtnTxt, negativeBtnTxt, titleTxt;
    private Context context;
    /**
     * checkedItem is a gallery id, and 0 means "select the first row". type 1 loads the admin
     * list, 2 the teacher list, and any other value the student list.
     */
    private int checkedItem, type;
    private OnBtnClickListener onBtnClickListener;
    private AppManager amInstance;
    private TextView txtError;
    private ViewAnimator viewAnimator;
    private GalleryListAdapter adapter;
    private GetGalleryListResponse.DataBean bean;

    /**
     * Creates the AppManager on first use and reuses it for later loads from this dialog.
     */
    private AppManager getAMInstance() {
        if (amInstance == null)
            amInstance = new AppManager();
        return amInstance;
    }

    public GalleryListDialog(Context context) {
        super(context);
        this.context = context;
    }

    public GalleryListDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected GalleryListDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setView, setTitle and the buttons are configured before super.onCreate, so AlertDialog
        // builds its layout with them.
        final View content = LayoutInflater.from(context).inflate(R.layout.select_dialog, null);
        setView(content);
        setCancelable(false);
        setTitle(titleTxt);
        // AlertDialog dismisses the dialog after this handler runs, so the listener reads the
        // selection before the dialog goes away.
        setButton(DialogInterface.BUTTON_POSITIVE, positiveBtnTxt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onBtnClickListener != null)
                    onBtnClickListener.onPositiveBtnClick();
            }
        });
        setButton(DialogInterface.BUTTON_NEGATIVE, negativeBtnTxt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onBtnClickListener != null)
                    onBtnClickListener.onNegativeBtnClick();
            }
        });
        // The buttons exist only once the dialog is created, and the callbacks use viewAnimator,
        // txtError and recyclerView, so these are assigned here before the request is made.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                txtError = content.findViewById(R.id.txt_error);
                viewAnimator = content.findViewById(R.id.viewAnimator);
                recyclerView = content.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                if (type == 1) {
                    getAMInstance().getGMInstance().getGalleryListForAdmin(GalleryListDialog.this);
                } else if (type == 2) {
                    getAMInstance().getGMInstance().getGalleryListForTeacher(GalleryListDialog.this);
                } else {
                    getAMInstance().getGMInstance().getGalleryListForStudent(GalleryListDialog.this);
                }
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

    public void setType(int type) {
        this.type = type;
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public void setCheckedItem(int checkedItem) {
        this.checkedItem = checkedItem;
    }

    @Override
    public void onGalleyListLoaded(GetGalleryListResponse response) {
        // A null or empty list shows child 2, the same child used for errors, and leaves txtError
        // as it is.
        if (response.getData() == null || response.getData() == null || response.getData().size() <= 0) {
            viewAnimator.setDisplayedChild(2);
        } else {
            List<GetGalleryListResponse.DataBean> beans = response.getData();
            // Each successful load creates a new adapter, replacing any previous one and its
            // selection.
            adapter = new GalleryListAdapter(context);
            recyclerView.setAdapter(adapter);
            // Marks exactly the row to show as checked. With checkedItem 0, only index 0 is
            // selected. With checkedItem 7 and gallery ids 3, 7, 9, only the second row is
            // selected. If no id matches, no row is selected.
            for (int i = 0; i < beans.size(); i++) {
                if (checkedItem == 0) {
                    beans.get(i).setSelected(i == 0 ? true : false);
                } else {
                    beans.get(i).setSelected(beans.get(i).getGallery_id() == checkedItem ? true : false);
                }
            }
            adapter.addItems(beans);
            // Child 1 is the loaded list.
            viewAnimator.setDisplayedChild(1);
        }
    }

    @Override
    public void onGalleyListLoadFailedWithServerError(String message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(message);
    }

    @Override
    public void onGalleyListFailedWithDeviceError(int message) {
        viewAnimator.setDisplayedChild(2);
        // message is a string resource id, resolved through the dialog's context.
        txtError.setText(context.getString(message));
    }

    /**
     * Before any list has loaded, this returns the last cached bean, which is null if no load ever
     * succeeded.
     */
    public GetGalleryListResponse.DataBean getSelectedItem() {
        if (adapter != null)
            bean = adapter.getSelectedItems();
        return bean;
    }

    /**
     * Implemented by callers to react to the two dialog buttons; the dialog calls it only when a
     * listener has been set.
     */
    public interface OnBtnClickListener {
        void onPositiveBtnClick();

        void onNegativeBtnClick();
    }
}
