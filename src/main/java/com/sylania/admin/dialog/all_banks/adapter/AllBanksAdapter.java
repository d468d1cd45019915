package com.sylania.admin.dialog.all_banks.adapter;

import android.content.Context;

import com.sylania.common.dialog.SingleChoiceAdapter;
import com.sylania.server.GetAllBanksResponse;

/**
 * Single-choice list of banks for AllBanksDialog. Each row shows a radio button checked from the
 * model's selected flag; a tap makes that row the only selected one and getSelectedItems hands the
 * chosen row back to the dialog.
 */
public class AllBanksAdapter extends SingleChoiceAdapter<GetAllBanksResponse.DataBean> {

    public AllBanksAdapter(Context context) {
        super(context);
    }

    @Override
    protected String nameOf(GetAllBanksResponse.DataBean bean) {
        return bean.getBank_name();
    }

    @Override
    protected boolean isSelected(GetAllBanksResponse.DataBean bean) {
        return bean.isSelected();
    }

    @Override
    protected void setSelected(GetAllBanksResponse.DataBean bean, boolean selected) {
        bean.setSelected(selected);
    }
}
