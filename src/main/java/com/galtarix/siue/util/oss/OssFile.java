/*
 * Holds a stored file's name, id and cover as strings and lets it travel between Android
 * components as a Parcelable, writing and reading the three fields in one fixed order.
 */
package com.galtarix.siue.util.oss;

import android.os.Parcel;
import android.os.Parcelable;

public class OssFile implements Parcelable {

    private String fileName;

    private String fileId;

    private String cover;

    public String getCover() {
        return cover;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(fileName);
        parcel.writeString(fileId);
        parcel.writeString(cover);
    }

    /**
     * Android looks up this static field by name to rebuild single instances and arrays when
     * unparcelling.
     */
    public static final Parcelable.Creator<OssFile> CREATOR = new Parcelable.Creator<OssFile>() {
        @Override
        public OssFile createFromParcel(Parcel parcel) {
            return new OssFile(parcel);
        }

        @Override
        public OssFile[] newArray(int i) {
            return new OssFile[i];
        }
    };

    public OssFile(Parcel parcel) {
        fileName = parcel.readString();
        fileId = parcel.readString();
        cover = parcel.readString();
    }

    public OssFile() {
    }

}
