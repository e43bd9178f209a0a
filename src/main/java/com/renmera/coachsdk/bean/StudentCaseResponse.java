/*
 * Models a single case response: a numeric code, a message and one data record comparing a before
 * state with an after state. Each side holds a date, a weight, a fat rate, free text and a list of
 * media items. Every class here implements Parcelable and writes its fields in a fixed order that
 * its Parcel constructor reads back in the same order. The top level writes code, msg and then the
 * data record through writeParcelable; the record writes its media lists through writeTypedList,
 * and each media item writes a type code and two URLs.
 */
package com.renmera.coachsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Only a Parcel constructor exists, so new instances come from CREATOR or from this package. The
 * Parcel order is code, msg, data, which differs from the declaration order.
 */
public class StudentCaseResponse implements Parcelable {

    private DataDTO data;
    private String msg;
    private int code;

    /**
     * Reads code first even though data is declared first, because the order must follow
     * writeToParcel and not the field list.
     */
    protected StudentCaseResponse(Parcel in) {
        code = in.readInt();
        msg = in.readString();
        // data may be null; a null written by writeParcelable reads back as null here.
        data = in.readParcelable(DataDTO.class.getClassLoader());
    }

    public DataDTO getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(msg);
        // flags passes through to the nested record so it writes with the same options.
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel uses this to rebuild a response; newArray returns an array of nulls of the given
     * size.
     */
    public static final Creator<StudentCaseResponse> CREATOR = new Creator<StudentCaseResponse>() {
        @Override
        public StudentCaseResponse createFromParcel(Parcel in) {
            return new StudentCaseResponse(in);
        }

        @Override
        public StudentCaseResponse[] newArray(int size) {
            return new StudentCaseResponse[size];
        }
    };

    /**
     * Weights and fat rates are kept as strings, so this class does no numeric parsing or range
     * checking.
     */
    public static class DataDTO implements Parcelable {

        private int coachStudentId;
        private int coachId;
        private int userId;
        /**
         * Dates are raw strings; no format is parsed or enforced here.
         */
        private String beforeDate;
        private String beforeWeight;
        private String beforeFatRate;
        private String beforeContent;
        private String afterDate;
        private String afterWeight;
        private String afterFatRate;
        private String afterContent;
        /**
         * Two lists with separate element types, although both element types carry the same three
         * fields; each list is parcelled with its own CREATOR.
         */
        private List<BeforeMediaModelListDTO> beforeMediaModelList;
        private List<AfterMediaModelListDTO> afterMediaModelList;

        /**
         * Reads in write order, which places each media list between that side's fat rate and its
         * free text rather than at the end as declared. The before side reads date, weight, fat
         * rate, list, then content. Reading the list after the content would treat the list's size
         * value as string data and shift every later field.
         */
        protected DataDTO(Parcel in) {
            coachStudentId = in.readInt();
            coachId = in.readInt();
            userId = in.readInt();
            beforeDate = in.readString();
            beforeWeight = in.readString();
            beforeFatRate = in.readString();
            // createTypedArrayList reads the size written by writeTypedList and builds each
            // element with BeforeMediaModelListDTO.CREATOR. A list written as null comes back as
            // null, and an empty list comes back as an empty ArrayList.
            beforeMediaModelList = in.createTypedArrayList(BeforeMediaModelListDTO.CREATOR);
            beforeContent = in.readString();
            afterDate = in.readString();
            afterWeight = in.readString();
            afterFatRate = in.readString();
            afterMediaModelList = in.createTypedArrayList(AfterMediaModelListDTO.CREATOR);
            afterContent = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(coachStudentId);
            dest.writeInt(coachId);
            dest.writeInt(userId);
            dest.writeString(beforeDate);
            dest.writeString(beforeWeight);
            dest.writeString(beforeFatRate);
            // writeTypedList writes the size and then each element, with a presence marker in
            // front of each element. A null list is recorded so that the reader returns null.
            dest.writeTypedList(beforeMediaModelList);
            dest.writeString(beforeContent);
            dest.writeString(afterDate);
            dest.writeString(afterWeight);
            dest.writeString(afterFatRate);
            // Written between afterFatRate and afterContent, matching where the constructor calls
            // createTypedArrayList for the after list.
            dest.writeTypedList(afterMediaModelList);
            dest.writeString(afterContent);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DataDTO> CREATOR = new Creator<DataDTO>() {
            @Override
            public DataDTO createFromParcel(Parcel in) {
                return new DataDTO(in);
            }

            @Override
            public DataDTO[] newArray(int size) {
                return new DataDTO[size];
            }
        };

        public int getCoachStudentId() {
            return coachStudentId;
        }

        public int getCoachId() {
            return coachId;
        }

        public int getUserId() {
            return userId;
        }

        public String getBeforeDate() {
            return beforeDate;
        }

        public String getBeforeWeight() {
            return beforeWeight;
        }

        public String getBeforeFatRate() {
            return beforeFatRate;
        }

        public String getBeforeContent() {
            return beforeContent;
        }

        public String getAfterDate() {
            return afterDate;
        }

        public String getAfterWeight() {
            return afterWeight;
        }

        public String getAfterFatRate() {
            return afterFatRate;
        }

        public String getAfterContent() {
            return afterContent;
        }

        public void setCoachStudentId(int coachStudentId) {
            this.coachStudentId = coachStudentId;
        }

        public void setCoachId(int coachId) {
            this.coachId = coachId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setBeforeDate(String beforeDate) {
            this.beforeDate = beforeDate;
        }

        public void setBeforeWeight(String beforeWeight) {
            this.beforeWeight = beforeWeight;
        }

        public void setBeforeFatRate(String beforeFatRate) {
            this.beforeFatRate = beforeFatRate;
        }

        public void setBeforeContent(String beforeContent) {
            this.beforeContent = beforeContent;
        }

        public void setAfterDate(String afterDate) {
            this.afterDate = afterDate;
        }

        public void setAfterWeight(String afterWeight) {
            this.afterWeight = afterWeight;
        }

        public void setAfterFatRate(String afterFatRate) {
            this.afterFatRate = afterFatRate;
        }

        public void setAfterContent(String afterContent) {
            this.afterContent = afterContent;
        }

        public List<BeforeMediaModelListDTO> getBeforeMediaModelList() {
            return beforeMediaModelList;
        }

        public List<AfterMediaModelListDTO> getAfterMediaModelList() {
            return afterMediaModelList;
        }

        public void setBeforeMediaModelList(List<BeforeMediaModelListDTO> beforeMediaModelList) {
            this.beforeMediaModelList = beforeMediaModelList;
        }

        public void setAfterMediaModelList(List<AfterMediaModelListDTO> afterMediaModelList) {
            this.afterMediaModelList = afterMediaModelList;
        }

        /**
         * Media item for the before side; mediaType is an int code, and imgUrl and videoUrl may
         * each be null.
         */
        public static class BeforeMediaModelListDTO implements Parcelable {

            private int mediaType;
            private String imgUrl;
            private String videoUrl;

            /**
             * Reads mediaType, imgUrl and videoUrl in the order writeToParcel writes them.
             */
            protected BeforeMediaModelListDTO(Parcel in) {
                mediaType = in.readInt();
                imgUrl = in.readString();
                videoUrl = in.readString();
            }

            public int getMediaType() {
                return mediaType;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setMediaType(int mediaType) {
                this.mediaType = mediaType;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(mediaType);
                dest.writeString(imgUrl);
                dest.writeString(videoUrl);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Passed to createTypedArrayList in the record's Parcel constructor, so renaming or
             * removing it stops the before list from being read.
             */
            public static final Creator<BeforeMediaModelListDTO> CREATOR = new Creator<BeforeMediaModelListDTO>() {
                @Override
                public BeforeMediaModelListDTO createFromParcel(Parcel in) {
                    return new BeforeMediaModelListDTO(in);
                }

                @Override
                public BeforeMediaModelListDTO[] newArray(int size) {
                    return new BeforeMediaModelListDTO[size];
                }
            };
        }

        /**
         * Same layout as the before item but a separate type. Changing one class leaves the other
         * untouched, so keep each writeToParcel in step with its own constructor.
         */
        public static class AfterMediaModelListDTO implements Parcelable {

            private int mediaType;
            private String imgUrl;
            private String videoUrl;

            protected AfterMediaModelListDTO(Parcel in) {
                mediaType = in.readInt();
                imgUrl = in.readString();
                videoUrl = in.readString();
            }

            public int getMediaType() {
                return mediaType;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setMediaType(int mediaType) {
                this.mediaType = mediaType;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            /**
             * Writes the same three values in the same order the constructor above reads them.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(mediaType);
                dest.writeString(imgUrl);
                dest.writeString(videoUrl);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Used by createTypedArrayList to rebuild each element of the after list.
             */
            public static final Creator<AfterMediaModelListDTO> CREATOR = new Creator<AfterMediaModelListDTO>() {
                @Override
                public AfterMediaModelListDTO createFromParcel(Parcel in) {
                    return new AfterMediaModelListDTO(in);
                }

                @Override
                public AfterMediaModelListDTO[] newArray(int size) {
                    return new AfterMediaModelListDTO[size];
                }
            };
        }
    }
}
