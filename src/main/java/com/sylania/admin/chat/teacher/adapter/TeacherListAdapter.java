/*
 * Feeds a RecyclerView of teacher rows from two lists. allBeans grows with each addItems call, and
 * beans is the visible subset that onBindViewHolder and getItemCount read. filter rebuilds beans
 * from allBeans, so clearing the query restores every teacher added so far. Each row shows the
 * name and first contact number, and a tap forwards that row's bean to the registered
 * OnViewClickListener.
 */
package com.sylania.admin.chat.teacher.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylania.R;
import com.sylania.server.GetTeacherListResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the teachers one can chat with, by name and contact number. filter narrows the rows to
 * the names containing the search text, and a tap on a row hands its teacher to the listener.
 */
public class TeacherListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Every teacher added; beans holds the ones the current filter lets through.
     */
    private List<GetTeacherListResponse.TeachersBean> allBeans;
    private List<GetTeacherListResponse.TeachersBean> beans;
    private OnViewClickListener onViewClickListener;

    public interface OnViewClickListener {
        void onNavigateToChat(GetTeacherListResponse.TeachersBean bean);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public TeacherListAdapter(Context context) {
        this.context = context;
        allBeans = new ArrayList<>();
        beans = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_teacher_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position indexes beans, the filtered list, not allBeans.
        final GetTeacherListResponse.TeachersBean bean = beans.get(position);
        // The contact view is hidden rather than blanked when the first number is null or empty.
        // It is set back to visible otherwise, because a recycled row may have been hidden for an
        // earlier teacher.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtName.setText(bean.getTeacher_name());
            ((ItemViewHolder) holder).txtContact.setText(bean.getContact_no1());
            ((ItemViewHolder) holder).txtContact.setVisibility(
                    bean.getContact_no1() == null || bean.getContact_no1().isEmpty() ? View.GONE : View.VISIBLE);
            // A new listener is set on every bind, so a recycled row reports the teacher it shows
            // now.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps made before a listener is set, or after it is set to null, are ignored.
                    if (onViewClickListener != null) {
                        onViewClickListener.onNavigateToChat(bean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    public void addItems(List<GetTeacherListResponse.TeachersBean> models) {
        // Both lists are appended to without clearing, so repeated calls accumulate rows; passing
        // a null list makes addAll throw.
        allBeans.addAll(models);
        beans.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * Shows only the teachers whose name contains the text, ignoring case; empty text shows all.
     */
    public void filter(String text) {
        // For example, the text " Rao " becomes "rao" and matches a teacher named "Anita Rao";
        // null text counts as empty and keeps every row.
        String query = text == null ? "" : text.trim().toLowerCase(Locale.getDefault());
        beans.clear();
        for (GetTeacherListResponse.TeachersBean bean : allBeans) {
            // A null teacher name becomes empty, so it matches only an empty query; the contact
            // number is never searched.
            String name = bean.getTeacher_name() == null ? "" : bean.getTeacher_name().toLowerCase(Locale.getDefault());
            if (query.isEmpty() || name.contains(query)) {
                beans.add(bean);
            }
        }
        // A full refresh is used because rows may be removed or restored at any position.
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_name)
        TextView txtName;
        @BindView(R.id.txt_contact)
        TextView txtContact;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
