/*
 * Holds the students of one exam and shows each as a row with photo, name, roll number, marks and
 * remark. Tapping a row's add icon passes that student and its current position to the registered
 * listener so the host can open a result dialog. The host fills the list with addItems, writes an
 * edited student back with updateItem, and reads ids, marks, remarks and absence flags as separate
 * lists. Each getter walks the same list, so index i in every returned list refers to the same
 * student.
 */
package com.sylania.teacher.exam.add.adapter;

import android.content.Context;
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
import com.sylania.server.teacher.exam.get_student_of_exam.GetStudentsOfExamResponse;

import java.util.ArrayList;
import java.util.List;

/*
 * Student Exam marks add
 *
*/
public class StudentFoExamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Starts empty in the constructor and changes only through addItems and updateItem.
     */
    private List<GetStudentsOfExamResponse.SubjectBean> beans;

    public interface OnViewClickListener{
        void onGetAddResultDialog(GetStudentsOfExamResponse.SubjectBean bean,int position);
    }

    public void setOnViewClickListener(OnViewClickListener callback) {
        this.onViewClickListener = callback;
    }
    private OnViewClickListener onViewClickListener;


    public StudentFoExamAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_student_for_unit_test, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final GetStudentsOfExamResponse.SubjectBean bean = beans.get(position);
        if (holder instanceof ItemViewHolder) {

            ((ItemViewHolder) holder).txtName.setText(bean.getStu_name());
            ((ItemViewHolder) holder).txtObtainedMark.setText(String.valueOf(bean.getObtained_marks()));
            ((ItemViewHolder) holder).txtRollno.setText("Roll No. : "+bean.getStu_roll_no());
            ((ItemViewHolder) holder).txtRemark.setText(bean.getRemark());

            SylaNiaApp.getInstance().loadImage(bean.getStu_photo(), ((ItemViewHolder) holder).imgUserImage, ((ItemViewHolder) holder).progressview);
            ((ItemViewHolder) holder).imgAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onViewClickListener != null){
                        // The position is read at click time rather than captured at bind time, so
                        // it reflects where the row sits when tapped; RecyclerView returns -1 if
                        // the row no longer has a position.
                        onViewClickListener.onGetAddResultDialog(bean,holder.getAdapterPosition());
                    }
                }
            });
        }
    }



    /**
     * Returning the position makes every row its own view type, so a holder is only reused for the
     * same position; 30 students give 30 distinct types.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's index, so it changes if a row moves.
        return position;
    }

    @Override
    public int getItemCount() {
        // Returns 0 when beans is null.
        return beans != null ? beans.size() : 0;
    }


    public void addItems(List<GetStudentsOfExamResponse.SubjectBean> models) {
        // Appends rather than replaces, so passing the same list twice shows each student twice;
        // the whole list is then rebound.
        beans.addAll(models);
        notifyDataSetChanged();
    }

    public void updateItem(GetStudentsOfExamResponse.SubjectBean subjectBean, int adapterPosition) {
        // Replaces the student in place; adapterPosition must lie between 0 and size-1, so a -1
        // from a detached row throws IndexOutOfBoundsException.
        beans.set(adapterPosition,subjectBean);
        notifyDataSetChanged();
    }

    public List<Integer> getStudentIds() {
        List<Integer>strings = new ArrayList<>();
        for (GetStudentsOfExamResponse.SubjectBean bean : beans){
            // Ids come out in list order to line up with the marks, remarks and absence lists.
            strings.add(Integer.valueOf(bean.getStu_id()));
        }
        return strings;
    }
    public List<String> getObtainedMarks() {
        List<String>strings = new ArrayList<>();
        for (GetStudentsOfExamResponse.SubjectBean bean : beans){
            strings.add(bean.getObtained_marks());
        }
        return strings;
    }

    public List<String> getRemarks() {
        List<String>strings = new ArrayList<>();
        for (GetStudentsOfExamResponse.SubjectBean bean : beans){
            strings.add(bean.getRemark());
        }
        return strings;
    }

    public List<Integer> getAbsents() {
        List<Integer>strings = new ArrayList<>();
        for (GetStudentsOfExamResponse.SubjectBean bean : beans){
            // Absence is encoded as 1 and presence as 0, so flags true, false give [1, 0].
            strings.add(bean.isAbsent() ? 1:0);
        }
        return strings;
    }

    /**
     * ButterKnife.bind in the constructor fills these fields from the inflated row.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_user_image)
        ImageView imgUserImage;
        @BindView(R.id.progressview)
        View progressview;
        @BindView(R.id.txt_name)
        TextView txtName;
        @BindView(R.id.img_add)
        ImageView imgAdd;
        @BindView(R.id.txt_obtained_mark)
        TextView txtObtainedMark;
        @BindView(R.id.txt_remark)
        TextView txtRemark;
        @BindView(R.id.txt_rollno)
        TextView txtRollno;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
