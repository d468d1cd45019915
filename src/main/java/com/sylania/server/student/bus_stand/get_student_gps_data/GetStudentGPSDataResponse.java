package com.sylania.server.student.bus_stand.get_student_gps_data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Response of getStudentGpsData.php: a status code and the buses linked to the student. data is
 * null when the key is absent.
 */
public class GetStudentGPSDataResponse {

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
     * One bus with its tracking device. Parcelable because the list screen passes it to the
     * details screen in an intent extra; the read order in DataBean(Parcel) must stay the same as
     * the write order in writeToParcel.
     */
    public static class DataBean implements Parcelable {

        /**
         * 0 means the bus has no tracking data to show.
         */
        private int bus_status;
        /**
         * Free text such as "running", "idle", "stop" or "inactive", compared ignoring case.
         */
        private String device_status;
        private String device_id;
        private String start_point;
        private String end_point;
        private String vehicle_no;
        private String driver_name;
        private String device_location;
        /**
         * Speed in km/h, kept as the server's text.
         */
        private String speed;

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            bus_status = in.readInt();
            device_status = in.readString();
            device_id = in.readString();
            start_point = in.readString();
            end_point = in.readString();
            vehicle_no = in.readString();
            driver_name = in.readString();
            device_location = in.readString();
            speed = in.readString();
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

        public int getBus_status() {
            return bus_status;
        }

        public void setBus_status(int bus_status) {
            this.bus_status = bus_status;
        }

        public String getDevice_status() {
            return device_status;
        }

        public void setDevice_status(String device_status) {
            this.device_status = device_status;
        }

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getStart_point() {
            return start_point;
        }

        public void setStart_point(String start_point) {
            this.start_point = start_point;
        }

        public String getEnd_point() {
            return end_point;
        }

        public void setEnd_point(String end_point) {
            this.end_point = end_point;
        }

        public String getVehicle_no() {
            return vehicle_no;
        }

        public void setVehicle_no(String vehicle_no) {
            this.vehicle_no = vehicle_no;
        }

        public String getDriver_name() {
            return driver_name;
        }

        public void setDriver_name(String driver_name) {
            this.driver_name = driver_name;
        }

        public String getDevice_location() {
            return device_location;
        }

        public void setDevice_location(String device_location) {
            this.device_location = device_location;
        }

        public String getSpeed() {
            return speed;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(bus_status);
            parcel.writeString(device_status);
            parcel.writeString(device_id);
            parcel.writeString(start_point);
            parcel.writeString(end_point);
            parcel.writeString(vehicle_no);
            parcel.writeString(driver_name);
            parcel.writeString(device_location);
            parcel.writeString(speed);
        }
    }
}
