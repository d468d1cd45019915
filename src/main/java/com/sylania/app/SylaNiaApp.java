/*
 * Keeps the process-wide state the screens share: a lazily built Retrofit API and a private
 * SharedPreferences file holding the signed-in user's credential as JSON plus separate keys for
 * role, student id, password, mobile number, attendance option and school. getInstance returns the
 * object only after onCreate has run, and preferences is null until then, so every save or get
 * depends on onCreate having happened first. Sign-in writes through saveCredential and the save
 * methods; logout removes the user keys and leaves the school value. Date, image and file helpers
 * round out the class.
 */
package com.sylania.app;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.sylania.BuildConfig;
import com.sylania.server.AppApi;
import com.sylania.server.CREDENTIAL;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: holds the server API and the signed-in user's stored credential, role, ids and
 * settings, and the small date, image and file helpers that the screens share.
 */
public class SylaNiaApp extends Application {

    /**
     * A system property of this name points the app at another server than API_END_POINT.
     */
    public static final String API_END_POINT_PROPERTY = "api.end.point";

    /**
     * Key names inside the preferences file; renaming one leaves values saved under the old name
     * unread.
     */
    private static final String PREFS = "sylania";
    private static final String CREDENTIAL_KEY = "credential";
    private static final String LOGIN_TYPE = "login_type";
    private static final String STUDENT_ID = "student_id";
    private static final String PASSWORD = "password";
    private static final String MOBILE_NO = "mobile_no";
    private static final String ATTENDANCE_OPTION = "attendance_option";
    private static final String SCHOOL_VALUE = "school_value";

    /**
     * Set in onCreate; null before the system has created the application.
     */
    private static SylaNiaApp instance;

    private AppApi api;
    private SharedPreferences preferences;

    public static SylaNiaApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = getSharedPreferences(PREFS, MODE_PRIVATE);
    }

    public AppApi getApi() {
        // Built once on first use; the system property is read only then, so changing it later
        // does not affect the cached API.
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(System.getProperty(API_END_POINT_PROPERTY, BuildConfig.API_END_POINT))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(AppApi.class);
        }
        return api;
    }

    /**
     * Stores the whole credential as JSON and also copies its student id to its own key, so
     * getStudentID starts from the login's student and a later saveStudentID can replace it
     * without touching the credential.
     */
    public void saveCredential(CREDENTIAL credential) {
        preferences.edit()
                .putString(CREDENTIAL_KEY, new Gson().toJson(credential))
                .putInt(STUDENT_ID, credential.getStud_id())
                .apply();
    }

    /**
     * The signed-in user's login answer, or null when nobody is signed in.
     */
    public CREDENTIAL getCredential() {
        // Each call parses the stored JSON afresh, so callers get a new object every time.
        String json = preferences.getString(CREDENTIAL_KEY, null);
        return json == null ? null : new Gson().fromJson(json, CREDENTIAL.class);
    }

    public int getUserID() {
        CREDENTIAL credential = getCredential();
        // 0 stands for no signed-in user; getTeacherID follows the same rule.
        return credential == null ? 0 : credential.getUid();
    }

    public int getTeacherID() {
        CREDENTIAL credential = getCredential();
        return credential == null ? 0 : credential.getTeacher_id();
    }

    /**
     * The student's own id, or for a parent the child picked last (0 until one is picked).
     */
    public int getStudentID() {
        return preferences.getInt(STUDENT_ID, 0);
    }

    public void saveStudentID(int studentId) {
        preferences.edit().putInt(STUDENT_ID, studentId).apply();
    }

    public void saveLoginType(String loginType) {
        preferences.edit().putString(LOGIN_TYPE, loginType).apply();
    }

    public String getLoginType() {
        // Empty string when nothing is saved, including after logout; the other string getters
        // behave the same.
        return preferences.getString(LOGIN_TYPE, "");
    }

    public void savePassword(String password) {
        preferences.edit().putString(PASSWORD, password).apply();
    }

    public String getPassword() {
        return preferences.getString(PASSWORD, "");
    }

    public void saveMobileNo(String mobileNo) {
        preferences.edit().putString(MOBILE_NO, mobileNo).apply();
    }

    public String getMobileNo() {
        return preferences.getString(MOBILE_NO, "");
    }

    public void saveAttendanceOption(String attendanceOption) {
        preferences.edit().putString(ATTENDANCE_OPTION, attendanceOption).apply();
    }

    public String getAttendanceOption() {
        return preferences.getString(ATTENDANCE_OPTION, "");
    }

    public void setSchoolValue(int schoolValue) {
        preferences.edit().putInt(SCHOOL_VALUE, schoolValue).apply();
    }

    /**
     * Forgets the signed-in user; the chosen school stays.
     */
    public void logout() {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after logout already sees the keys gone.
        preferences.edit()
                .remove(CREDENTIAL_KEY)
                .remove(LOGIN_TYPE)
                .remove(STUDENT_ID)
                .remove(PASSWORD)
                .remove(MOBILE_NO)
                .remove(ATTENDANCE_OPTION)
                .apply();
    }

    /**
     * The server's "yyyy-MM-dd" date as "dd/MM/yyyy".
     */
    public String convertDate(String date) {
        return convertDateFormat(date, "yyyy-MM-dd", "dd/MM/yyyy");
    }

    /**
     * The date re-written from one pattern into another; a date that doesn't fit is given back as
     * it is.
     */
    public String convertDateFormat(String date, String fromPattern, String toPattern) {
        try {
            // Locale.ENGLISH keeps parsing and formatting independent of the device language.
            Date parsed = new SimpleDateFormat(fromPattern, Locale.ENGLISH).parse(date);
            return new SimpleDateFormat(toPattern, Locale.ENGLISH).format(parsed);
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /**
     * Whether the server's "yyyy-MM-dd" date lies before today.
     */
    public boolean isDatePassed(String date) {
        try {
            // Today is cut to midnight, so a date equal to today is not before it and counts as
            // not passed; only yesterday and earlier give true.
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date).before(today.getTime());
        } catch (ParseException | NullPointerException e) {
            // Unparseable or null text counts as not passed.
            return false;
        }
    }

    /**
     * Whether the text is a whole number within int range, so Integer.parseInt reads it.
     */
    public boolean isInteger(String value) {
        try {
            // Null, empty, decimal and overflowing text all throw NumberFormatException:
            // "2147483648" gives false, "-5" gives true.
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Loads the image at the link into the view, showing the progress view until it is there.
     */
    public void loadImage(String url, ImageView imageView, final View progressView) {
        // Shown before the request starts; both listener callbacks hide it, and returning false
        // lets Glide still set the image or its error drawable on the view.
        progressView.setVisibility(View.VISIBLE);
        Glide.with(imageView.getContext())
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressView.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressView.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Opens a downloaded file in whichever app views its type.
     */
    public void openFile(File file) {
        // The authority must match a FileProvider declared in the manifest as the package name
        // plus ".provider", or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ENGLISH));
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, type == null ? "*/*" : type)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app handles the intent.
            Toast.makeText(this, " No application found to perform this action", Toast.LENGTH_LONG).show();
        }
    }
}
