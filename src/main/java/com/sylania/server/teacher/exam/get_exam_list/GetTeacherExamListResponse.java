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
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.exam_id);
            dest.writeString(this.status);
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
    }
}
