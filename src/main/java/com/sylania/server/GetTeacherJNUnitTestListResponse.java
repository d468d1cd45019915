/*
 * Holds a list of test entries under a status code, where each entry can be written to and rebuilt
 * from an Android Parcel so it can travel between components such as activities. The outer class
 * is not Parcelable; only DataBean is. writeToParcel and the Parcel constructor form one contract:
 * they write and read the same nineteen fields in the same order and with matching types, and
 * CREATOR is the entry point Android uses to call that constructor. Any field added to DataBean
 * must be added at the same position in both methods, or later fields will be read shifted.
 */
package com.sylania.server;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetTeacherJNUnitTestListResponse {

    /**
     * Raw int status, 0 until set; the list below is null until setData runs.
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

    public static class DataBean implements Parcelable {

        private int jn_test_id;
        private String test_title;
        private String description;
        private int std_id;
        private int class_id;
        private String exam_subject;
        /**
         * Per-subject marks are ints stored as given; no total or cross-check is computed here.
         */
        private int phys_marks;
        private int chem_marks;
        private int maths_marks;
        private int bio_marks;
        private String test_date;
        private String created_at;
        private int created_by;
        private String updated_at;
        private int updated_by;
        private int test_status;
        /**
         * standard_name and class_name are display Strings carried alongside the numeric std_id
         * and class_id, and both travel through the parcel.
         */
        private String standard_name;
        private String class_name;
        /**
         * A boolean flag that, unlike the other fields, travels through the parcel as a single
         * byte.
         */
        private boolean upload_result;

        public int getJn_test_id() {
            return jn_test_id;
        }

        public void setJn_test_id(int jn_test_id) {
            this.jn_test_id = jn_test_id;
        }

        public String getTest_title() {
            return test_title;
        }

        public void setTest_title(String test_title) {
            this.test_title = test_title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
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

        public String getExam_subject() {
            return exam_subject;
        }

        public void setExam_subject(String exam_subject) {
            this.exam_subject = exam_subject;
        }

        public int getPhys_marks() {
            return phys_marks;
        }

        public void setPhys_marks(int phys_marks) {
            this.phys_marks = phys_marks;
        }

        public int getChem_marks() {
            return chem_marks;
        }

        public void setChem_marks(int chem_marks) {
            this.chem_marks = chem_marks;
        }

        public int getMaths_marks() {
            return maths_marks;
        }

        public void setMaths_marks(int maths_marks) {
            this.maths_marks = maths_marks;
        }

        public int getBio_marks() {
            return bio_marks;
        }

        public void setBio_marks(int bio_marks) {
            this.bio_marks = bio_marks;
        }

        public String getTest_date() {
            return test_date;
        }

        public void setTest_date(String test_date) {
            this.test_date = test_date;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public int getCreated_by() {
            return created_by;
        }

        public void setCreated_by(int created_by) {
            this.created_by = created_by;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public int getUpdated_by() {
            return updated_by;
        }

        public void setUpdated_by(int updated_by) {
            this.updated_by = updated_by;
        }

        public int getTest_status() {
            return test_status;
        }

        public void setTest_status(int test_status) {
            this.test_status = test_status;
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

        public boolean isUpload_result() {
            return upload_result;
        }

        public void setUpload_result(boolean upload_result) {
            this.upload_result = upload_result;
        }

        /**
         * Returns 0 because no field written to the parcel is a file descriptor or other special
         * object; the value is a bitmask Android reads, not a count.
         */
        @Override
        public int describeContents() {
            return 0;
        }



        /**
         * Android's Parcelable contract requires this public static CREATOR field;
         * createFromParcel delegates to the protected Parcel constructor, and newArray returns an
         * array of the requested size whose slots are all null.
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

        /**
         * An explicit no-arg constructor is needed because declaring the Parcel constructor
         * removes Java's implicit default one; it leaves every field at 0, null or false.
         */
        public DataBean() {
        }

        /**
         * The order here is the wire format: ints go through writeInt, Strings through writeString
         * (which accepts null), and the boolean as byte 1 or 0.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.jn_test_id);
            dest.writeString(this.test_title);
            dest.writeString(this.description);
            dest.writeInt(this.std_id);
            dest.writeInt(this.class_id);
            dest.writeString(this.exam_subject);
            dest.writeInt(this.phys_marks);
            dest.writeInt(this.chem_marks);
            dest.writeInt(this.maths_marks);
            dest.writeInt(this.bio_marks);
            dest.writeString(this.test_date);
            dest.writeString(this.created_at);
            dest.writeInt(this.created_by);
            dest.writeString(this.updated_at);
            dest.writeInt(this.updated_by);
            dest.writeInt(this.test_status);
            dest.writeString(this.standard_name);
            dest.writeString(this.class_name);
            dest.writeByte(this.upload_result ? (byte) 1 : (byte) 0);
        }

        /**
         * Reads fields in exactly the order writeToParcel wrote them; for example, swapping the
         * reads of std_id and class_id would silently exchange their values because both are ints,
         * while misplacing a String read would shift every later field.
         */
        protected DataBean(Parcel in) {
            this.jn_test_id = in.readInt();
            this.test_title = in.readString();
            this.description = in.readString();
            this.std_id = in.readInt();
            this.class_id = in.readInt();
            this.exam_subject = in.readString();
            this.phys_marks = in.readInt();
            this.chem_marks = in.readInt();
            this.maths_marks = in.readInt();
            this.bio_marks = in.readInt();
            this.test_date = in.readString();
            this.created_at = in.readString();
            this.created_by = in.readInt();
            this.updated_at = in.readString();
            this.updated_by = in.readInt();
            this.test_status = in.readInt();
            this.standard_name = in.readString();
            this.class_name = in.readString();
            // Any nonzero byte reads as true, so the 1 written above restores true and 0 restores
            // false.
            this.upload_result = in.readByte() != 0;
        }
    }
}
