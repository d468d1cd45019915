package com.sylania.utils;

import android.content.Context;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.sylania.R;

/**
 * A support Toolbar whose title sits in the middle of the bar instead of after the navigation
 * icon. The title goes into a centred TextView of its own, so setTitle, including the one the
 * action bar calls, and getTitle work as on a plain Toolbar.
 */
public class CenterTitleToolbar extends Toolbar {

    private TextView titleView;

    public CenterTitleToolbar(Context context) {
        this(context, null);
    }

    public CenterTitleToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.toolbarStyle);
    }

    public CenterTitleToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getTitleView();
    }

    /**
     * Created on first use, because the Toolbar constructor may already set a title from the
     * layout's attributes before this class's constructor body runs.
     */
    private TextView getTitleView() {
        if (titleView == null) {
            titleView = new TextView(getContext());
            TextViewCompat.setTextAppearance(titleView, R.style.TextAppearance_Widget_AppCompat_Toolbar_Title);
            titleView.setSingleLine(true);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            addView(titleView, new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        return titleView;
    }

    @Override
    public void setTitle(CharSequence title) {
        getTitleView().setText(title);
    }

    @Override
    public CharSequence getTitle() {
        return getTitleView().getText();
    }

    @Override
    public void setTitleTextColor(int color) {
        getTitleView().setTextColor(color);
    }
}
