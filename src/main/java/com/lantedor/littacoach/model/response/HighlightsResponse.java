/*
 * Carries a status code, a message and a list of highlight records, where each record can be
 * written to and rebuilt from an Android Parcel so it can be passed between components. A record
 * is an id pair plus an image string and a mark string. writeToParcel and both readers move those
 * four values in one fixed order.
 */
package com.lantedor.littacoach.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HighlightsResponse {
    private int code;
    private String msg;
    private ArrayList<HighlightsModel> data;

    public int getCode() {
        return code;
    }

    public ArrayList<HighlightsModel> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ArrayList<HighlightsModel> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class HighlightsModel implements Parcelable{
        private int roomId;
        private int highlightEventRecordId;
        private String highlightImg;
        private String mark;

        public HighlightsModel() {}

        /**
         * Reads the fields in exactly the order writeToParcel writes them, two ints then two
         * strings; reordering either side would shift every later value into the wrong field.
         */
        protected HighlightsModel(Parcel in) {
            roomId = in.readInt();
            highlightEventRecordId = in.readInt();
            highlightImg = in.readString();
            mark = in.readString();
        }

        public int getHighlightEventRecordId() {
            return highlightEventRecordId;
        }

        public String getHighlightImg() {
            return highlightImg;
        }

        public String getMark() {
            return mark;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setHighlightEventRecordId(int highlightEventRecordId) {
            this.highlightEventRecordId = highlightEventRecordId;
        }

        public void setHighlightImg(String highlightImg) {
            this.highlightImg = highlightImg;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        /**
         * Android rebuilds parcelled records through this static field; createFromParcel delegates
         * to the protected constructor, and newArray supplies typed arrays.
         */
        public static final Creator<HighlightsModel> CREATOR = new Creator<HighlightsModel>() {
            @Override
            public HighlightsModel createFromParcel(Parcel in) {
                return new HighlightsModel(in);
            }

            @Override
            public HighlightsModel[] newArray(int size) {
                return new HighlightsModel[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors, which fits the two ints and two
            // strings that are written.
            return 0;
        }

        /**
         * Refills an existing instance in the same order as the constructor, so it must change
         * together with writeToParcel.
         */
        public void readFromParcel(Parcel in) {
            roomId = in.readInt();
            highlightEventRecordId = in.readInt();
            highlightImg = in.readString();
            mark = in.readString();
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(roomId);
            parcel.writeInt(highlightEventRecordId);
            parcel.writeString(highlightImg);
            parcel.writeString(mark);
        }
    }
}
