package com.sylania.server.student;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Response of viewStudentAssignment.php: a status code and the student's homework for the date
 * asked. data is null when the key is absent.
 */
public class GetStudentHomeworkResponse {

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
     * One homework item. Parcelable because the list screen passes it to the details screen in an
     * intent extra; the read order in DataBean(Parcel) must stay the same as the write order in
     * writeToParcel.
     */
    public static class DataBean implements Parcelable {

        private String subject_name;
        private String assignment_title;
        private String assignment_detail;
        private String start_date;
        private String end_date;
        /**
         * Attachment link; null or empty when the homework has no attachment.
         */
        private String docs_path;

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            subject_name = in.readString();
            assignment_title = in.readString();
            assignment_detail = in.readString();
            start_date = in.readString();
            end_date = in.readString();
            docs_path = in.readString();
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

        public String getSubject_name() {
            return subject_name;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }

        public String getAssignment_title() {
            return assignment_title;
        }

        public void setAssignment_title(String assignment_title) {
            this.assignment_title = assignment_title;
        }

        public String getAssignment_detail() {
            return assignment_detail;
        }

        public void setAssignment_detail(String assignment_detail) {
            this.assignment_detail = assignment_detail;
        }

        public String getStart_date() {
            return start_date;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public String getDocs_path() {
            return docs_path;
        }

        public void setDocs_path(String docs_path) {
            this.docs_path = docs_path;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(subject_name);
            parcel.writeString(assignment_title);
            parcel.writeString(assignment_detail);
            parcel.writeString(start_date);
            parcel.writeString(end_date);
            parcel.writeString(docs_path);
        }
    }
}
