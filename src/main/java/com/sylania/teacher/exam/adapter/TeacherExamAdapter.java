/*
 * Binds class-result beans to R.layout.raw_teacher_exam rows, filling the name, roll number and
 * marks texts and handing the photo to the app's image loader. The adapter owns a list that starts
 * empty and grows through addItems. No click handling exists, so the rows only display.
 */
package com.sylania.teacher.exam.adapter;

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
import com.sylania.server.teacher.exam.get_result_of_class.GetAllResultOfClassResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * TeacherExamFragment's results grid: one cell per student of the class with photo, name, roll
 * number and the marks obtained out of the total. Read-only.
 */
public class TeacherExamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Grows only through addItems and keeps the order of the lists passed in.
     */
    private List<GetAllResultOfClassResponse.DataBean> beans;

    public TeacherExamAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_teacher_exam, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GetAllResultOfClassResponse.DataBean bean = beans.get(position);
        // The texts are built by string concatenation: roll number 12 with 45 of 50 marks shows
        // "Roll No. : 12" and "45 / 50", and a null value shows as the word null.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).txtName.setText(bean.getStu_name());
            ((ItemViewHolder) holder).txtRollno.setText("Roll No. : " + bean.getStu_roll_no());
            ((ItemViewHolder) holder).txtObtainedMark.setText(bean.getObtained_marks() + " / " + bean.getTotal_marks());
            // The row's image and progress views go with each call, so a reused row loads the
            // photo of the student now bound to it.
            SylaNiaApp.getInstance().loadImage(bean.getStu_photo(), ((ItemViewHolder) holder).imgUserImage, ((ItemViewHolder) holder).progressview);
        }
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    /**
     * Appends without clearing; the fragment builds a new adapter for every load.
     */
    public void addItems(List<GetAllResultOfClassResponse.DataBean> models) {
        // A null list makes addAll throw a NullPointerException; an empty one only triggers a
        // redraw.
        beans.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * ButterKnife fills the five views from the row's ids when the holder is made.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_user_image)
        ImageView imgUserImage;
        @BindView(R.id.progressview)
        View progressview;
        @BindView(R.id.txt_name)
        TextView txtName;
        @BindView(R.id.txt_rollno)
        TextView txtRollno;
        @BindView(R.id.txt_obtained_mark)
        TextView txtObtainedMark;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
