package com.sylania.server;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Response of getAssignment.php: the homework a teacher gave on a date.
 */
public class GetHomeworkListResponse {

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
     * One homework entry. Parcelable because the list passes it to the details and edit screens
     * under the "object" extra.
     */
    public static class DataBean implements Parcelable {

        private int assignment_id;

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.assignment_id = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.assignment_id);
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

        public int getAssignment_id() {
            return assignment_id;
        }

        public void setAssignment_id(int assignment_id) {
            this.assignment_id = assignment_id;
        }
    }
}
