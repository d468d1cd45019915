/*
 * Carries the homework list sent back to a teacher: a status code and a list of entries. Each
 * entry holds display names, title, detail, start and end dates, a document path, and the
 * standard, class and subject ids. Entries are Parcelable so one can be handed between screens.
 * writeToParcel writes the twelve fields in a fixed order, and the parcel constructor, reached
 * through CREATOR, reads them back in that same order. The getters and setters only store and
 * return values, with no checks.
 */
package com.sylania.server;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Response of getAssignment.php: the homework a teacher gave on a date.
 */
public class GetHomeworkListResponse {

    private int status;
    /**
     * Kept as given; this class neither sorts nor filters the entries.
     */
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
        private String std_name;
        private String class_name;
        private String subject_name;
        private String assignment_title;
        private String assignment_detail;
        /**
         * Dates stay as raw strings; nothing here parses or checks their format.
         */
        private String start_date;
        private String end_date;
        private String docs_path;
        /**
         * Ids of the standard, class and subject the homework was given to; the edit screen sends
         * them back unchanged unless the teacher picks others.
         */
        private int std_id;
        private int class_id;
        private int subject_id;

        /**
         * Needed explicitly because declaring the parcel constructor removes Java's implicit
         * no-argument one, which code that builds an empty entry and fills it through setters
         * relies on.
         */
        public DataBean() {
        }

        /**
         * Reads one int, eight strings and three ints, matching writeToParcel position by
         * position. A parcel carries no field names, so reading out of order would put, for
         * example, the class name into std_name.
         */
        protected DataBean(Parcel in) {
            this.assignment_id = in.readInt();
            this.std_name = in.readString();
            this.class_name = in.readString();
            this.subject_name = in.readString();
            this.assignment_title = in.readString();
            this.assignment_detail = in.readString();
            this.start_date = in.readString();
            this.end_date = in.readString();
            this.docs_path = in.readString();
            // The three ids come after docs_path because writeToParcel writes them last.
            this.std_id = in.readInt();
            this.class_id = in.readInt();
            this.subject_id = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Any field added to the entry needs a write here and a read at the same position in
            // the parcel constructor, or every later value shifts.
            dest.writeInt(this.assignment_id);
            dest.writeString(this.std_name);
            dest.writeString(this.class_name);
            dest.writeString(this.subject_name);
            dest.writeString(this.assignment_title);
            dest.writeString(this.assignment_detail);
            dest.writeString(this.start_date);
            dest.writeString(this.end_date);
            dest.writeString(this.docs_path);
            dest.writeInt(this.std_id);
            dest.writeInt(this.class_id);
            dest.writeInt(this.subject_id);
        }

        @Override
        public int describeContents() {
            // Zero because no field is a file descriptor.
            return 0;
        }

        /**
         * Android looks up this public static field by the name CREATOR to rebuild entries.
         * createFromParcel delegates to the parcel constructor, and newArray only allocates an
         * empty array of the requested size.
         */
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

        public String getStd_name() {
            return std_name;
        }

        public void setStd_name(String std_name) {
            this.std_name = std_name;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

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

        public int getStd_id() {
            return std_id;
        }

        public void setStd_id(int std_id) {
            this.std_id = std_id;
        }

        public int getClass_id() {
            return class_id;
        }

        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }

        public int getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(int subject_id) {
            this.subject_id = subject_id;
        }
    }
}
