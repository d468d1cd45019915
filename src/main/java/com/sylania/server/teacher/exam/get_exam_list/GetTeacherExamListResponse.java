package com.sylania.server.teacher.exam.get_exam_list;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Response with the exams of the logged-in teacher; data may be null or empty when there are
 * none.
 */
public class GetTeacherExamListResponse {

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
     * One exam. Parcelable so the details screen can receive it as an intent extra; the Parcel
     * constructor reads the fields in the order writeToParcel writes them.
     */
    public static class DataBean implements Parcelable {

        private int exam_id;
        /**
         * The exam's own status as text (not the response's int status); the details screen
         * loads the timetable only when it is non-empty.
         */
        private String status;
        private String exam_title;
        private String exam_start_date;
        private String exam_end_date;

        /**
         * No-argument constructor, used by Gson and by callers that build a bean by hand.
         */
        public DataBean() {
        }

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

        /**
         * Reads the fields in exactly the order writeToParcel writes them.
         */
        protected DataBean(Parcel in) {
            this.exam_id = in.readInt();
            this.status = in.readString();
            this.exam_title = in.readString();
            this.exam_start_date = in.readString();
            this.exam_end_date = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.exam_id);
            dest.writeString(this.status);
            dest.writeString(this.exam_title);
            dest.writeString(this.exam_start_date);
            dest.writeString(this.exam_end_date);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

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
