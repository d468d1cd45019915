/*
 * Models the reply that lists a teacher's unit tests: an int status plus a list of test records.
 * Each record carries the test's ids, display names, text, date, six mark values, an optional file
 * path and two progress fields. A record can be flattened into a Parcel and rebuilt from one.
 * writeToParcel and the Parcel constructor form a pair that must stay in step field for field, and
 * CREATOR is the entry point Android uses to rebuild records on the receiving side.
 */
package com.sylania.server.teacher.unit_test.list;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Response with the unit tests of the logged-in teacher; data may be null or empty when there
 * are none.
 */
public class GetTeacherUnitTestListResponse {

    /**
     * The status is an int exactly as sent; this class does not interpret it.
     */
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
     * One unit test. Parcelable so the details and edit screens can receive it as an intent
     * extra; the Parcel constructor reads the fields in the order writeToParcel writes them.
     */
    public static class DataBean implements Parcelable {

        /**
         * Ids are ints and travel in the Parcel before all the strings, so their position is fixed
         * by the write order below.
         */
        private int unit_test_id;
        private int std_id;
        private int class_id;
        private int subject_id;
        private String standard_name;
        private String class_name;
        private String subject_name;
        /**
         * Display names and text are plain strings, with no length limit or formatting applied
         * here.
         */
        private String unit_title;
        private String description;
        /**
         * Kept as the server's text, with no date parsing.
         */
        private String test_date;
        /**
         * Marks are ints; show them through String.valueOf, since setText(int) takes a
         * resource id.
         */
        private int total_marks;
        /**
         * The pass, good, average, excellent and poor values are separate ints; nothing in this
         * class relates them to total_marks or to each other.
         */
        private int pass_marks;
        private int good_marks;
        private int average_marks;
        /**
         * The JSON key is singular (excellent_mark), unlike the other marks.
         */
        private int excellent_mark;
        private int poor_marks;
        /**
         * Path of the attached file on the server, or null/empty when there is none.
         */
        private String docs_path;
        /**
         * Status code of the test; with upload_result true, 2 opens the read-only result screen.
         */
        private int test_status;
        /**
         * Whether results were uploaded for this test.
         */
        private boolean upload_result;

        /**
         * No-argument constructor, used by Gson and by callers that build a bean by hand.
         */
        public DataBean() {
        }

        public int getUnit_test_id() {
            return unit_test_id;
        }

        public void setUnit_test_id(int unit_test_id) {
            this.unit_test_id = unit_test_id;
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

        public String getStandard_name() {
            return standard_name;
        }

        public void setStandard_name(String standard_name) {
            this.standard_name = standard_name;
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

        public String getUnit_title() {
            return unit_title;
        }

        public void setUnit_title(String unit_title) {
            this.unit_title = unit_title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getTest_date() {
            return test_date;
        }

        public void setTest_date(String test_date) {
            this.test_date = test_date;
        }

        public int getTotal_marks() {
            return total_marks;
        }

        public void setTotal_marks(int total_marks) {
            this.total_marks = total_marks;
        }

        public int getPass_marks() {
            return pass_marks;
        }

        public void setPass_marks(int pass_marks) {
            this.pass_marks = pass_marks;
        }

        public int getGood_marks() {
            return good_marks;
        }

        public void setGood_marks(int good_marks) {
            this.good_marks = good_marks;
        }

        public int getAverage_marks() {
            return average_marks;
        }

        public void setAverage_marks(int average_marks) {
            this.average_marks = average_marks;
        }

        public int getExcellent_mark() {
            return excellent_mark;
        }

        public void setExcellent_mark(int excellent_mark) {
            this.excellent_mark = excellent_mark;
        }

        public int getPoor_marks() {
            return poor_marks;
        }

        public void setPoor_marks(int poor_marks) {
            this.poor_marks = poor_marks;
        }

        public String getDocs_path() {
            return docs_path;
        }

        public void setDocs_path(String docs_path) {
            this.docs_path = docs_path;
        }

        public int getTest_status() {
            return test_status;
        }

        public void setTest_status(int test_status) {
            this.test_status = test_status;
        }

        public boolean isUpload_result() {
            return upload_result;
        }

        public void setUpload_result(boolean upload_result) {
            this.upload_result = upload_result;
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them.
         */
        protected DataBean(Parcel in) {
            // The read calls must match writeToParcel type for type as well as in order. Reading a
            // string where an int was written, or skipping one field, shifts every later field.
            // Adding a field therefore means inserting it at the same position in both methods.
            this.unit_test_id = in.readInt();
            this.std_id = in.readInt();
            this.class_id = in.readInt();
            this.subject_id = in.readInt();
            // readString returns null where null was written, so name and text fields that were
            // null before the trip are still null after it.
            this.standard_name = in.readString();
            this.class_name = in.readString();
            this.subject_name = in.readString();
            this.unit_title = in.readString();
            this.description = in.readString();
            this.test_date = in.readString();
            this.total_marks = in.readInt();
            this.pass_marks = in.readInt();
            this.good_marks = in.readInt();
            this.average_marks = in.readInt();
            this.excellent_mark = in.readInt();
            this.poor_marks = in.readInt();
            this.docs_path = in.readString();
            this.test_status = in.readInt();
            // The byte written for upload_result comes back as true for any nonzero value and
            // false for 0.
            this.upload_result = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes all 19 fields: four ids, six strings, six marks, docs_path, test_status and
            // the upload flag as a byte; flags is not consulted.
            dest.writeInt(this.unit_test_id);
            dest.writeInt(this.std_id);
            dest.writeInt(this.class_id);
            dest.writeInt(this.subject_id);
            dest.writeString(this.standard_name);
            dest.writeString(this.class_name);
            dest.writeString(this.subject_name);
            dest.writeString(this.unit_title);
            dest.writeString(this.description);
            dest.writeString(this.test_date);
            dest.writeInt(this.total_marks);
            dest.writeInt(this.pass_marks);
            dest.writeInt(this.good_marks);
            dest.writeInt(this.average_marks);
            dest.writeInt(this.excellent_mark);
            dest.writeInt(this.poor_marks);
            dest.writeString(this.docs_path);
            dest.writeInt(this.test_status);
            // Older Android versions have no Parcel method for writing a boolean, so the flag is
            // stored as byte 1 or 0.
            dest.writeByte(this.upload_result ? (byte) 1 : (byte) 0);
        }

        @Override
        public int describeContents() {
            // Returns 0 because none of the written fields is a file descriptor.
            return 0;
        }

        /**
         * Android looks up a public static field named CREATOR on Parcelable classes to rebuild
         * them, so renaming or removing it breaks reading the bean out of an intent.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                // Delegates to the Parcel constructor, which consumes the fields in write order.
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Returns an array of nulls of the requested length, used when a Parcel reads an
                // array of these beans.
                return new DataBean[size];
            }
        };
    }
}
