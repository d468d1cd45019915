/*
 * Lists a parent's children with one radio button each and remembers a single chosen row as an
 * index into the list. A tap stores the holder's current position in selectedPosition and rebinds
 * every row, so exactly one button, or none before the first tap, shows as checked. getStudent
 * turns that index back into the child, returning null while the index is out of range. addItems
 * appends to the list without touching the selection.
 */
package com.sylania.parent.get_child.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.parent.get_parents_child.GetChildsOfParent;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of a parent's children: photo, name, standard and class. Nothing is chosen
 * until a row is tapped; getStudent hands the chosen child back to ParentsChildActivity.
 */
public class ChildOfParentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<GetChildsOfParent.DataBean.StudentInfoBean> beans;
    /**
     * Holds -1 until a row is tapped, then the index in beans of the chosen child.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public ChildOfParentAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_child_of_parent, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        GetChildsOfParent.DataBean.StudentInfoBean bean = beans.get(position);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // The progress view is passed along with the image view, so the image loader can show
            // progress on that view while the photo loads.
            SylaNiaApp.getInstance().loadImage(bean.getStu_photo(), itemHolder.imgUserImage, itemHolder.progressview);
            itemHolder.txtStuName.setText(bean.getStu_name());
            String std = bean.getStd_name() == null ? "" : bean.getStd_name();
            String cls = bean.getClass_name() == null ? "" : bean.getClass_name();
            // A standard of "10" and a class of "A" give "10 - A"; if either is empty or null, the
            // other is shown alone without the dash.
            itemHolder.txtClass.setText(std.isEmpty() || cls.isEmpty() ? std + cls : std + " - " + cls);
            // Set on every bind, both true and false, because a reused holder would otherwise keep
            // its old check mark.
            itemHolder.rbSelect.setChecked(position == selectedPosition);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position at tap time instead of capturing the bound one, which can
                    // be stale after the list changes; -1 means the holder is not in the list any
                    // more.
                    int current = holder.getAdapterPosition();
                    if (current != RecyclerView.NO_POSITION) {
                        selectedPosition = current;
                        // Rebinds all rows so the previously checked button is cleared.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    public void addItems(List<GetChildsOfParent.DataBean.StudentInfoBean> models) {
        // Appending keeps the indices of children already shown, so selectedPosition still points
        // at the same child.
        beans.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * The child last tapped, or null while none is.
     */
    public GetChildsOfParent.DataBean.StudentInfoBean getStudent() {
        // Rejects the initial -1 and any index past the end of the list.
        if (selectedPosition >= 0 && selectedPosition < beans.size())
            return beans.get(selectedPosition);
        return null;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rb_select)
        RadioButton rbSelect;
        @BindView(R.id.img_user_image)
        ImageView imgUserImage;
        @BindView(R.id.progressview)
        View progressview;
        @BindView(R.id.txt_stu_name)
        TextView txtStuName;
        @BindView(R.id.txt_class)
        TextView txtClass;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
