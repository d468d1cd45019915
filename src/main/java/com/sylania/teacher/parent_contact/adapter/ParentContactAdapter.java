/*
 * Fills a RecyclerView with student rows for contacting parents. Each row shows the student's
 * photo, name, roll number, guardian name and first contact number. Rows only grow: addItems
 * appends a batch and redraws the whole list. Tapping a row's contact number hands that number to
 * an optional OnViewClickListener. ItemViewHolder binds its views through ButterKnife when it is
 * built.
 */
package com.sylania.teacher.parent_contact.adapter;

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
import com.sylania.server.GetStudentForParentContactResponse;

import java.util.ArrayList;
import java.util.List;

public class ParentContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Starts empty in the constructor and changes only through addItems, which appends to it.
     */
    List<GetStudentForParentContactResponse.DataBean> beans;
    private ParentContactAdapter.OnViewClickListener onViewClickListener;

    public ParentContactAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    public void setOnViewClickListener(ParentContactAdapter.OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The last argument is false because the RecyclerView attaches each row itself; the parent
        // is passed only for its layout params.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_parent_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final GetStudentForParentContactResponse.DataBean bean = beans.get(position);
        // onCreateViewHolder only ever builds ItemViewHolder, so this check always passes in this
        // adapter.
        if (holder instanceof ItemViewHolder) {
            SylaNiaApp.getInstance().loadImage(bean.getStu_photo(),
                    ((ItemViewHolder) holder).imgUserImage, ((ItemViewHolder) holder).progressview);
            ((ItemViewHolder) holder).txtName.setText(bean.getStu_name());
            ((ItemViewHolder) holder).txtRollno.setText(String.valueOf(bean.getStu_roll_no()));
            ((ItemViewHolder) holder).txtContactNo.setText(bean.getContact_no1());
            ((ItemViewHolder) holder).txtParentName.setText(bean.getGaurdian_name());


            ((ItemViewHolder) holder).txtContactNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set after the rows are
                    // bound; with none set, taps do nothing.
                    if (onViewClickListener != null) {
                        onViewClickListener.onDialPhone(bean.getContact_no1());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    /**
     * Appends without removing duplicates: 3 existing rows plus 2 new ones gives 5 rows. A null
     * list makes ArrayList.addAll throw.
     */
    public void addItems(List<GetStudentForParentContactResponse.DataBean> models) {
        beans.addAll(models);
        notifyDataSetChanged();
    }

    public class ItemViewHolder
            extends RecyclerView.ViewHolder {

        @BindView(R.id.img_user_image)
        ImageView imgUserImage;
        @BindView(R.id.progressview)
        View progressview;
        @BindView(R.id.txt_name)
        TextView txtName;
        @BindView(R.id.txt_rollno)
        TextView txtRollno;
        @BindView(R.id.txt_contact_no)
        TextView txtContactNo;
        @BindView(R.id.txt_parent_name)
        TextView txtParentName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }

    public interface OnViewClickListener {
        void onDialPhone(String phone);
    }
}
