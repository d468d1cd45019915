/*
 * Shows students in a RecyclerView for fee collection, one row per
 * GetStudentsForFeeResponse.DataBean with photo, name and roll number. Data arrives only through
 * addItems, which appends to the list. The collect fee button on a row passes that row's bean to
 * the registered OnViewClickListener, which decides where to go next.
 */
package com.sylania.admin.fee.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.GetStudentsForFeeResponse;

import java.util.ArrayList;
import java.util.List;

public class AdminFeeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Starts empty in the constructor; rows are read from it by position in onBindViewHolder.
     */
    List<GetStudentsForFeeResponse.DataBean> beans;
    /**
     * Optional; while unset, taps on collect fee do nothing.
     */
    private OnViewClickListener onViewClickListener;

    public interface OnViewClickListener {
        public void OnNavigateToDetails(GetStudentsForFeeResponse.DataBean model);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public AdminFeeAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_admin_fee, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The bean is final so the click listener created below keeps the bean of this position.
        final GetStudentsForFeeResponse.DataBean bean = beans.get(position);
        if (holder instanceof ItemViewHolder) {

            // The progress view is passed along with the image view so the app's loader can manage
            // it while the photo loads.
            SylaNiaApp.getInstance().loadImage(bean.getStu_photo(), ((ItemViewHolder) holder).imgUserImage, ((ItemViewHolder) holder).progressview);
            ((ItemViewHolder) holder).txtStuName.setText(bean.getStu_name());
            ((ItemViewHolder) holder).txtRollno.setText("Roll No. : " + bean.getStu_roll_no());
            ((ItemViewHolder) holder).txtCollectFee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onViewClickListener != null) {
                        onViewClickListener.OnNavigateToDetails(bean);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, although the constructor always creates one.
        return beans == null ? 0 : beans.size();
    }

    /**
     * Appends rather than replaces, so calling it twice with the same list shows every student
     * twice; notifyDataSetChanged redraws all rows.
     */
    public void addItems(List<GetStudentsForFeeResponse.DataBean> models) {
        beans.addAll(models);
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.img_user_image)
        ImageView imgUserImage;
        @BindView(R.id.progressview)
        View progressview;
        @BindView(R.id.txt_stu_name)
        TextView txtStuName;
        @BindView(R.id.txt_collect_fee)
        TextView txtCollectFee;
        @BindView(R.id.txt_rollno)
        TextView txtRollno;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView through the generated binding class.
            ButterKnife.bind(this, itemView);

        }
    }
}
