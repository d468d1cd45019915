/*
 * Signs a user in: the screen collects a user type, username and password, checks that each is
 * filled, builds a LoginParams and hands it to the login manager reached through a lazily created
 * AppManager. Init registers the activity as that manager's LoginCallbacks, so a successful login
 * comes back through onUserLoggedIN. That method stores the password, credential and chosen type
 * in the app singleton, then opens either the parent's child screen or the main screen. The "type"
 * extra received at creation is forwarded to every screen started from here, and pending manager
 * work is cancelled in onStop.
 */
package com.sylania.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.app.BaseActivity;
import com.sylania.app.SylaNiaApp;
import com.sylania.parent.get_child.ParentsChildActivity;
import com.sylania.select_school.SelectSchoolActivity;
import com.sylania.server.CREDENTIAL;
import com.sylania.server.LoginParams;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.login.callbacks.LoginCallbacks;
import com.google.firebase.iid.FirebaseInstanceId;

public class LoginActivity extends BaseActivity implements LoginCallbacks {

    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.txt_user_type)
    TextView txtUserType;
    @BindView(R.id.txt_change_school)
    TextView txtChangeSchool;
    /**
     * Created on first use by getAMInstance. The same instance registers the callbacks, sends the
     * login and cancels work, so code should reach it through that getter rather than reading the
     * field directly.
     */
    private AppManager amInstance;
    /**
     * Read from the launching intent's "type" extra. It stays null when the activity starts
     * without extras and is passed on unchanged to the next screen.
     */
    private String type;

    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // getExtras returns null when the intent carries no extras, hence the check before reading
        // "type".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
        }
        Init();
    }

    private void Init() {
        if ("plazma".equalsIgnoreCase("kalrav")) {
            txtChangeSchool.setVisibility(View.VISIBLE);
        }
        // Recolours the leading icon to show focus. A fresh drawable is wrapped for tinting and
        // mutated so the tint does not change other users of the same shared resource. It then
        // gets explicit bounds because setCompoundDrawables, unlike its intrinsic-bounds variant,
        // draws nothing without them.
        etUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                Drawable drawable = ContextCompat.getDrawable(LoginActivity.this, R.drawable.ic_email);
                drawable = DrawableCompat.wrap(drawable);
                if (hasFocus) {
                    DrawableCompat.setTint(drawable.mutate(), ContextCompat.getColor(LoginActivity.this, R.color.colorPrimaryDark));
                } else {
                    DrawableCompat.setTint(drawable.mutate(), ContextCompat.getColor(LoginActivity.this, R.color.gray_aa));
                }
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                etUserName.setCompoundDrawables(drawable, null, null, null);
            }
        });

        // Same focus tinting as the username field, using the password icon.
        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                Drawable drawable = ContextCompat.getDrawable(LoginActivity.this, R.drawable.ic_password);
                drawable = DrawableCompat.wrap(drawable);
                if (hasFocus) {
                    DrawableCompat.setTint(drawable.mutate(), ContextCompat.getColor(LoginActivity.this, R.color.colorPrimaryDark));
                } else {
                    DrawableCompat.setTint(drawable.mutate(), ContextCompat.getColor(LoginActivity.this, R.color.gray_aa));
                }
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                etPassword.setCompoundDrawables(drawable, null, null, null);
            }
        });
        // After this call, login results are delivered to this activity. Init runs from onCreate,
        // so the registration always happens before any loginUser call.
        getAMInstance().getLMInstance().setLoginCallbacks(this);
    }

    @OnClick({2131296595, 2131296745, 2131296317, 2131296709})
    public void onViewClicked(View view) {
        // Dispatches clicks by view id. The login branch checks in order for an unchosen type, an
        // empty username and then an empty password, and stops at the first problem with a toast.
        // loginUser runs only when all three checks pass.
        switch (view.getId()) {
            case R.id.btn_login: {
                // The type label shows the same string as the dialog title until a choice is made,
                // so equality with it means no type was picked.
                if (txtUserType.getText().toString().equals(getString(R.string.user_type))) {
                    Toast.makeText(this, getString(R.string.please_select_user_type), Toast.LENGTH_SHORT).show();
                } else if (etUserName.getText().toString().isEmpty()) {
                    Toast.makeText(this, getString(R.string.please_enter_username), Toast.LENGTH_SHORT).show();
                } else if (etPassword.getText().toString().isEmpty()) {
                    Toast.makeText(this, getString(R.string.please_enter_password), Toast.LENGTH_SHORT).show();
                } else {
                    loginUser();
                }
            }
            break;
            case R.id.txt_change_school: {
                // finish removes the login screen, so pressing back from school selection does not
                // return here.
                startActivity(new Intent(this, SelectSchoolActivity.class).putExtra("type", type));
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
            break;
            case R.id.rl_user_type: {
                getUserTypeDialog();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Labels shown in the type dialog. loginUser and onUserLoggedIN compare the chosen label
     * against these exact strings, so renaming one here breaks the type-code mapping and the
     * parent branch.
     */
    private String[] items = {"Student", "Teacher", "Parent", "Admin"};
    /**
     * Index of the last chosen label, preselected the next time the dialog opens. It starts at 0,
     * so Student is highlighted even while the label still shows the placeholder.
     */
    private int checkedItem = 0;

    private void getUserTypeDialog() {
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
        alt_bld.setTitle(getString(R.string.user_type));
        // Picking a row stores its index, copies the label into the type text view and closes the
        // dialog at once.
        alt_bld.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                checkedItem = item;
                txtUserType.setText(items[checkedItem]);
                dialog.dismiss();// dismiss the alertbox after chose option
            }
        });
        // The positive button is labelled cancel and only closes the dialog, leaving the previous
        // choice in place.
        alt_bld.setPositiveButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = alt_bld.create();
        alert.show();
    }

    private void loginUser() {
        LoginParams loginParams = new LoginParams();
        // Maps the displayed label to a one-letter code; for example "Parent" gives "P". Any other
        // text leaves the type unset.
        if (txtUserType.getText().toString().equals("Student"))
            loginParams.setType("S");
        else if (txtUserType.getText().toString().equals("Teacher"))
            loginParams.setType("T");
        else if (txtUserType.getText().toString().equals("Parent"))
            loginParams.setType("P");
        else if (txtUserType.getText().toString().equals("Admin"))
            loginParams.setType("A");
        // getToken can return null before a registration token exists. The app name string is sent
        // instead, so the device token passed on is never null.
        String token = FirebaseInstanceId.getInstance().getToken();
        if (token == null)
            token = getString(R.string.app_name);
        Log.e("token", "" + token);
        loginParams.setDevice_token(token);
        loginParams.setUsername(etUserName.getText().toString());
        loginParams.setPassword(etPassword.getText().toString());
        if ("plazma".equalsIgnoreCase("kalrav"))
            loginParams.setSchoolValue(getIntent().getIntExtra("object", 0));
        // The outcome of this request arrives through the callbacks registered in Init.
        getAMInstance().getLMInstance().loginUser(loginParams);
    }

    @Override
    public void onUserLoggedIN(CREDENTIAL data) {
        // Shows the server's message, then stores the typed password, the returned credential and
        // the chosen type's label in the app singleton.
        Toast.makeText(LoginActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
        SylaNiaApp.getInstance().savePassword(etPassword.getText().toString());
        SylaNiaApp.getInstance().saveCredential(data);
        SylaNiaApp.getInstance().saveLoginType(txtUserType.getText().toString());
        // For parents the username is also saved as the mobile number and the child list opens.
        // Every other type goes to the main screen.
        if (txtUserType.getText().toString().equals("Parent")) {
            SylaNiaApp.getInstance().saveMobileNo(etUserName.getText().toString());
            startActivity(new Intent(this, ParentsChildActivity.class).putExtra("type", type));
            finish();
            overridePendingTransition(R.anim.enter, R.anim.leave);
        } else {
            startActivity(new Intent(this, MainActivity.class).putExtra("type", type));
            finish();
            overridePendingTransition(R.anim.enter, R.anim.leave);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any pending work of the login manager once the screen stops.
        getAMInstance().getLMInstance().cancelOperations();
    }
}
