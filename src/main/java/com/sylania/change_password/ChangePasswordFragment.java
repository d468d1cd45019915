/*
 * A password change screen for the signed-in user. The click handler checks the three fields in
 * turn and, once all pass, changePassword sends the old and new passwords with the user id through
 * the AppManager's CM instance, with this fragment as the callback. onPasswordChanged then stores
 * the new password in SylaNiaApp, clears the fields and opens the teacher or student profile. The
 * stored password is what the next attempt's old-password check compares against. Focus listeners
 * recolour each field's lock icon, and onStop cancels outstanding operations on the same manager.
 */
package com.sylania.change_password;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.app.BaseFragment;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.ChangePasswordParams;
import com.sylania.server.ChangePasswordResponse;
import com.sylania.student.profile.StudentProfileFragment;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.common.callbacks.CommonCallbacks;
import com.sylania.teacher.profile.TeacherProfileFragment;

public class ChangePasswordFragment extends BaseFragment implements CommonCallbacks.ChangePasswordCallbacks {

    /**
     * Null until getAMInstance first runs, so the request in changePassword and the cancel in
     * onStop must go through the getter, which makes them share one instance.
     */
    private AppManager amInstance;
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_cnf_new_password)
    EditText etCnfNewPassword;
    @BindView(R.id.btn_change_password)
    TextView btnChangePassword;

    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        // Binding must happen here, after inflation, because Init in onActivityCreated uses the
        // bound EditText fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.change_password));
        // The line above casts the host to MainActivity, so this fragment must be placed in that
        // activity. Init runs only after the views bound in onCreateView exist.
        Init();

    }

    /**
     * Sets up three listeners that differ only in the field they draw on. A focused field shows
     * the lock icon tinted colorPrimaryDark, and an unfocused one shows it tinted gray_aa.
     */
    private void Init() {
        etOldPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Drawable draw = ContextCompat.getDrawable(getActivity(), R.drawable.ic_password);
                // mutate() gives this wrapped drawable its own state, so the tint does not spread
                // to other drawables loaded from ic_password.
                Drawable normalDrawable = DrawableCompat.wrap(draw);
                if (hasFocus) {
                    DrawableCompat.setTint(normalDrawable.mutate(),
                            ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
                } else {
                    DrawableCompat.setTint(normalDrawable.mutate(),
                            ContextCompat.getColor(getActivity(), R.color.gray_aa));

                }
                // setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws with the
                // bounds already set, so the icon needs explicit bounds to be sized at all.
                normalDrawable.setBounds(0, 0, normalDrawable.getIntrinsicWidth(), normalDrawable.getIntrinsicHeight());
                etOldPassword.setCompoundDrawables(normalDrawable, null, null, null);
            }
        });

        etNewPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Drawable draw = ContextCompat.getDrawable(getActivity(), R.drawable.ic_password);
                Drawable normalDrawable = DrawableCompat.wrap(draw);
                if (hasFocus) {
                    DrawableCompat.setTint(normalDrawable.mutate(),
                            ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
                } else {
                    DrawableCompat.setTint(normalDrawable.mutate(),
                            ContextCompat.getColor(getActivity(), R.color.gray_aa));

                }
                normalDrawable.setBounds(0, 0, normalDrawable.getIntrinsicWidth(), normalDrawable.getIntrinsicHeight());
                etNewPassword.setCompoundDrawables(normalDrawable, null, null, null);
            }
        });

        etCnfNewPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Drawable draw = ContextCompat.getDrawable(getActivity(), R.drawable.ic_password);
                Drawable normalDrawable = DrawableCompat.wrap(draw);
                if (hasFocus) {
                    DrawableCompat.setTint(normalDrawable.mutate(),
                            ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
                } else {
                    DrawableCompat.setTint(normalDrawable.mutate(),
                            ContextCompat.getColor(getActivity(), R.color.gray_aa));

                }
                normalDrawable.setBounds(0, 0, normalDrawable.getIntrinsicWidth(), normalDrawable.getIntrinsicHeight());
                etCnfNewPassword.setCompoundDrawables(normalDrawable, null, null, null);
            }
        });
    }

    /**
     * The checks run in a fixed order and only the first failure is shown. The old password is
     * compared with the value held by SylaNiaApp before anything is sent, so a wrong old
     * password never reaches the server.
     */
    @OnClick(R.id.btn_change_password)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_change_password:
                if (etOldPassword.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), getString(R.string.please_enter_old_password), Toast.LENGTH_SHORT).show();
                } else if (!etOldPassword.getText().toString().equals(SylaNiaApp.getInstance().getPassword())) {
                    Toast.makeText(getActivity(), getString(R.string.old_password_does_not_match), Toast.LENGTH_SHORT).show();
                } else if (etNewPassword.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), getString(R.string.please_enter_new_password), Toast.LENGTH_SHORT).show();
                } else if (etCnfNewPassword.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), getString(R.string.please_enter_cnf_new_password), Toast.LENGTH_SHORT).show();
                } else {
                    // Reached only when all three fields are filled and the old one matches. For
                    // example, new "abc" with confirm "abd" shows the mismatch toast and sends
                    // nothing.
                    if (!etCnfNewPassword.getText().toString().equals(etNewPassword.getText().toString())) {
                        Toast.makeText(getActivity(), getString(R.string.new_pass_and_cnf_new_pass_does_not_match), Toast.LENGTH_SHORT).show();
                    } else {
                        changePassword();
                    }
                }
                break;
        }
    }

    /**
     * The field values are read at click time. The reply arrives in onPasswordChanged because this
     * fragment is passed as the callback.
     */
    private void changePassword() {
        ChangePasswordParams params = new ChangePasswordParams();
        params.setOldPassword(etOldPassword.getText().toString());
        params.setNewPassword(etNewPassword.getText().toString());
        params.setUserId(SylaNiaApp.getInstance().getUserID());
        getAMInstance().getCMInstance().changePassword(params, this);
    }

    @Override
    public void onPasswordChanged(ChangePasswordResponse response) {
        // The server's data string is shown as the success message.
        Toast.makeText(getActivity(), response.getData(), Toast.LENGTH_SHORT).show();
        // Must come before the fields are cleared, since it reads the new password from
        // etNewPassword. After clearing, an empty string would be stored and the next old-password
        // check would fail.
        SylaNiaApp.getInstance().savePassword(etNewPassword.getText().toString());
        etNewPassword.getText().clear();
        etOldPassword.getText().clear();
        etCnfNewPassword.getText().clear();
        // The teacher id is checked first, so if both ids are nonzero the teacher profile opens.
        // If both are 0, the user stays on this screen with empty fields.
        if (getActivity()!=null){
            if (SylaNiaApp.getInstance().getTeacherID()!=0){
                ((MainActivity)getActivity()).LoadFragment(new TeacherProfileFragment());
            } else if (SylaNiaApp.getInstance().getStudentID()!=0){
                ((MainActivity)getActivity()).LoadFragment(new StudentProfileFragment());
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels whatever requests the CM instance still has running once the screen is no longer
        // visible.
        getAMInstance().getCMInstance().cancelOperations();
    }
}
