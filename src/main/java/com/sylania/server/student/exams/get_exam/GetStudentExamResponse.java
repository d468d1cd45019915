package com.sylania.server.student.exams.get_exam;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Response of getExamForStudent.php: a status code and the student's exams. data is null when the
 * key is absent.
 */
public class GetStudentExamResponse {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One exam. Parcelable because the list screen passes it to the details screen in an intent
     * extra; the read order in DataBean(Parcel) must stay the same as the write order in
     * writeToParcel.
     */
    public static class DataBean implements Parcelable {

        private int exam_id;
        /**
         * The exam's own status as text, unlike the response's int status: "1" means the time
         * table is out, "2" that results are out.
         */
        private String status;
        private String exam_title;
        private String exam_start_date;
        private String exam_end_date;

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            exam_id = in.readInt();
            status = in.readString();
            exam_title = in.readString();
            exam_start_date = in.readString();
            exam_end_date = in.readString();
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public int getExam_id() {
            return exam_id;
        }

        public void setExam_id(int exam_id) {
            this.exam_id = exam_id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(exam_id);
            parcel.writeString(status);
            parcel.writeString(exam_title);
            parcel.writeString(exam_start_date);
            parcel.writeString(exam_end_date);
        }

        public String getExam_title() {
            return exam_title;
        }

        public void setExam_title(String exam_title) {
            this.exam_title = exam_title;
        }

        public String getExam_start_date() {
            return exam_start_date;
        }

        public void setExam_start_date(String exam_start_date) {
            this.exam_start_date = exam_start_date;
        }

        public String getExam_end_date() {
            return exam_end_date;
        }

        public void setExam_end_date(String exam_end_date) {
            this.exam_end_date = exam_end_date;
        }
    }
}
