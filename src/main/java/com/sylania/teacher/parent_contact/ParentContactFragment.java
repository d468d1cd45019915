/*
 * Lets the user pick a standard and then a class through two dialogs, loads the students for that
 * pair and shows them in a two-column grid whose items can open the phone dialer. The chosen
 * standard and class beans are kept in fields; the class dialog is filtered by the chosen standard
 * id, and choosing a class starts the request through AppManager. A ViewAnimator switches among
 * child 0 while loading, child 1 for the list and child 2 for empty and error text, with results
 * arriving through the GetStudentsForParentContactCallbacks methods.
 */
package com.sylania.teacher.parent_contact;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.common.dialog.class_dialog.ClassDialog;
import com.sylania.common.dialog.standard.StandardDialog;
import com.sylania.server.GetClassNSubjectResponse;
import com.sylania.server.GetStandardResponse;
import com.sylania.server.GetStudentForParentContactResponse;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.parent_contact.callbacks.GetParentContactCallbacks;
import com.sylania.teacher.parent_contact.adapter.ParentContactAdapter;

public class ParentContactFragment extends Fragment implements GetParentContactCallbacks.GetStudentsForParentContactCallbacks,
        ParentContactAdapter.OnViewClickListener {

    /**
     * Created lazily by getTAMInstance and reused for every later request.
     */
    private AppManager amInstance;
    @BindView(R.id.txt_standard)
    TextView txtStandard;
    @BindView(R.id.txt_class)
    TextView txtClass;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;

    private GetStandardResponse.DataBean.StandardDataBean standardBean;
    private GetClassNSubjectResponse.DataBean.ClassDataBean classBean;

    private ParentContactAdapter adapter;

    /**
     * The error view's text as inflated from the layout, captured in Init so an empty result can
     * restore it after an error message has replaced it.
     */
    private CharSequence emptyText;

    private AppManager getTAMInstance() {
        if (amInstance == null)
            amInstance = new AppManager();

        return amInstance;
    }

    public ParentContactFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_parent_contact, container, false);

        // Binds the @BindView fields; they are null until this runs, so all view access happens
        // after onCreateView.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.parent_contact));

        // Runs after onCreateView in the fragment lifecycle, so the bound views are ready; the
        // title line above throws ClassCastException unless the host is MainActivity.
        Init();
    }

    private void Init() {
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        // Starts on child 2, the empty view, since nothing is selected yet.
        viewAnimator.setDisplayedChild(2);
        emptyText = txtError.getText();
    }

    @OnClick({R.id.txt_class, R.id.txt_standard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_class:
                // The class list depends on the standard id, so a class cannot be chosen first.
                if (standardBean == null) {
                    Toast.makeText(getActivity(), getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
                } else {
                    getClassDialog();
                }
                break;
            case R.id.txt_standard:
                getStandardDialog();
                break;
        }
    }


    private void getStandardDialog() {
        final StandardDialog dialog = new StandardDialog(getActivity());
        dialog.setTitleTxt(getString(R.string.standard));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));
        // Reopening the dialog pre-checks the earlier choice by its std_id.
        if (standardBean != null)
            dialog.setCheckedItem(standardBean.getStd_id());
        dialog.setOnBtnClickListener(new StandardDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                // A null selection clears standardBean and leaves the labels unchanged, so the
                // class picker then asks for a standard again.
                standardBean = dialog.getSelectedItem();

                if (standardBean != null) {
                    txtStandard.setText(standardBean.getStd_name());
                    // Changing the standard resets the class label to its placeholder text;
                    // classBean itself is kept and pre-checks the next class dialog.
                    txtClass.setText(getString(R.string.class_id));
                }
            }

            @Override
            public void onNegativeBtnClick() {

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void getClassDialog() {
        final ClassDialog dialog = new ClassDialog(getActivity());
        dialog.setTitleTxt(getString(R.string.class_id));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));
        if (classBean != null)
            dialog.setCheckedItem(classBean.getClass_id());
        if (standardBean != null)
            dialog.setStandardId(standardBean.getStd_id());
        dialog.setOnBtnClickListener(new ClassDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                classBean = dialog.getSelectedItem();

                if (classBean != null) {
                    txtClass.setText(classBean.getClass_name());
                    // Loading starts only when a class is chosen, never when the standard changes.
                    getStudentsResults();
                }
            }

            @Override
            public void onNegativeBtnClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void getStudentsResults() {
        // Both beans are non-null here: this runs only from the class dialog after a non-null
        // class, and that dialog itself needs a standard.
        viewAnimator.setDisplayedChild(0);
        getTAMInstance().getPCMInstance().getStudentsOfParentContact(standardBean.getStd_id(), classBean.getClass_id(), this);
    }


    @Override
    public void onStudentsForParentContactLoaded(GetStudentForParentContactResponse credential) {
        // A null or empty list shows the empty view with txtError's initial text restored.
        if (credential.getData() != null && credential.getData().size() > 0) {
            // A new adapter for each load replaces the previous list instead of adding to it.
            adapter = new ParentContactAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            adapter.setOnViewClickListener(this);

            adapter.addItems(credential.getData());
            viewAnimator.setDisplayedChild(1);
        } else {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(emptyText);
        }
    }

    @Override
    public void onStudentsForParentContactLoadFailedWithServerError(String message) {
        viewAnimator.setDisplayedChild(2);
        // Overwrites the empty text; onStudentsForParentContactLoaded restores it from emptyText
        // on a later empty result.
        txtError.setText(message);
    }

    @Override
    public void onStudentsForParentContactLoadFailedWithDeviceError(int errorMsg) {
        viewAnimator.setDisplayedChild(2);
        // errorMsg is a string resource id, resolved here.
        txtError.setText(getString(errorMsg));
    }


    @Override
    public void onDialPhone(String mobileNo) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed; null or empty numbers are ignored.
        if (mobileNo != null && !mobileNo.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + mobileNo));
            startActivity(intent);

        }

    }
}
