/*
 * Holds one subcategory's page of programs as parsed by Gson. The counts, pagination cap and
 * display count are kept as strings, and the entries sit in a list of ProgramPhotoListDetails. The
 * constructor and writeToParcel form one pair and walk the same order: five strings, a presence
 * byte with the optional list, then four more strings. This lets the object survive being passed
 * through a Parcel.
 */
package com.drarotor.vo.program;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProgramListData implements Parcelable {
    @SerializedName("subcategory_id")
    private String subcategoryId;
    private String id;
    @SerializedName("updated_datetime")
    private String updatedDatetime;
    private String title;
    @SerializedName("program_count")
    private String programCount;
    /**
     * Null and empty stay distinct across a Parcel. Null writes only a 0x00 byte. An empty list
     * writes 0x01 and a zero-length list, and is read back as an empty ArrayList rather than null.
     */
    private ArrayList<ProgramPhotoListDetails> program;
    @SerializedName("program_pagination_cap")
    private String programPaginationCap;
    @SerializedName("program_display_count")
    private String programDisplayCount;
    @SerializedName("subcategory_title")
    private String subcategoryTitle;
    @SerializedName("layout_id")
    private String layoutId;


    protected ProgramListData(Parcel in) {
        subcategoryId = in.readString();
        id = in.readString();
        updatedDatetime = in.readString();
        title = in.readString();
        programCount = in.readString();
        // Any byte other than 0x01 leaves program null, so the list is read only when
        // writeToParcel wrote the 0x01 marker. Reading it unconditionally would misalign the four
        // strings that follow.
        if (in.readByte() == 0x01) {
            program = new ArrayList<ProgramPhotoListDetails>();
            // readList fills the fresh list in place and uses this class loader to resolve each
            // ProgramPhotoListDetails element through its CREATOR.
            in.readList(program, ProgramPhotoListDetails.class.getClassLoader());
        } else {
            program = null;
        }
        programPaginationCap = in.readString();
        programDisplayCount = in.readString();
        subcategoryTitle = in.readString();
        layoutId = in.readString();
    }

    public static final Creator<ProgramListData> CREATOR = new Creator<ProgramListData>() {
        @Override
        public ProgramListData createFromParcel(Parcel in) {
            return new ProgramListData(in);
        }

        @Override
        public ProgramListData[] newArray(int size) {
            return new ProgramListData[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getLayoutId() {
        return layoutId;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller's changes show up in this
     * object and in any later writeToParcel.
     */
    public ArrayList<ProgramPhotoListDetails> getProgram() {
        return program;
    }

    public String getProgramCount() {
        return programCount;
    }

    public String getProgramDisplayCount() {
        return programDisplayCount;
    }

    public String getProgramPaginationCap() {
        return programPaginationCap;
    }

    public String getSubcategoryId() {
        return subcategoryId;
    }

    public String getSubcategoryTitle() {
        return subcategoryTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdatedDatetime() {
        return updatedDatetime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }

    public void setProgram(ArrayList<ProgramPhotoListDetails> program) {
        this.program = program;
    }

    public void setProgramCount(String programCount) {
        this.programCount = programCount;
    }

    public void setProgramDisplayCount(String programDisplayCount) {
        this.programDisplayCount = programDisplayCount;
    }

    public void setProgramPaginationCap(String programPaginationCap) {
        this.programPaginationCap = programPaginationCap;
    }


    public void setSubcategoryId(String subcategoryId) {
        this.subcategoryId = subcategoryId;
    }

    public void setSubcategoryTitle(String subcategoryTitle) {
        this.subcategoryTitle = subcategoryTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatedDatetime(String updatedDatetime) {
        this.updatedDatetime = updatedDatetime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subcategoryId);
        dest.writeString(id);
        dest.writeString(updatedDatetime);
        dest.writeString(title);
        dest.writeString(programCount);
        // The marker byte lets the reader tell a missing list from an empty one. Its slot between
        // programCount and programPaginationCap must match where the constructor reads it.
        if (program == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(program);
        }
        dest.writeString(programPaginationCap);
        dest.writeString(programDisplayCount);
        dest.writeString(subcategoryTitle);
        dest.writeString(layoutId);
    }
}
