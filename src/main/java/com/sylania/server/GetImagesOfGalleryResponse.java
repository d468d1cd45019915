package com.sylania.server;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Response of getImagesOfGallery.php: the images of one gallery. data is an ArrayList because the
 * image adapters and the full-screen pager take an ArrayList.
 */
public class GetImagesOfGalleryResponse {

    private int status;
    private ArrayList<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    /**
     * One image. Parcelable because the whole list goes to the full-screen viewer as a parcelable
     * array list extra.
     */
    public static class DataBean implements Parcelable {

        private String img_path;

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.img_path = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.img_path);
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

        public String getImg_path() {
            return img_path;
        }

        public void setImg_path(String img_path) {
            this.img_path = img_path;
        }
    }
}
