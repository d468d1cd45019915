package com.sylania.server;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Response of galleryList.php and galleryListByUsertype.php: the list of photo galleries.
 */
public class GetGalleryListResponse {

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
     * One gallery. Parcelable because the list screens pass it to the images screen under the
     * "object" extra; the parcel constructor reads fields in the order writeToParcel writes them.
     */
    public static class DataBean implements Parcelable {

        private int gallery_id;
        private String gallery_title;
        /**
         * Selection state kept on the client for the picker list; it is not part of the server
         * reply and starts false.
         */
        private boolean isSelected;

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.gallery_id = in.readInt();
            this.gallery_title = in.readString();
            this.isSelected = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.gallery_id);
            dest.writeString(this.gallery_title);
            dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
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

        public int getGallery_id() {
            return gallery_id;
        }

        public void setGallery_id(int gallery_id) {
            this.gallery_id = gallery_id;
        }

        public String getGallery_title() {
            return gallery_title;
        }

        public void setGallery_title(String gallery_title) {
            this.gallery_title = gallery_title;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
