/*
 * A campaign model holding image URLs, close-button placement and a toolbar title. Gson fills it
 * from the snake_case keys in the SerializedName annotations, and it moves between components as a
 * Parcelable. The Parcel constructor and writeToParcel must keep the same field order.
 * getImageUrls supplies the non-empty URLs that getResourceUrls reports.
 */
package com.lorrafen.lanvitec.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.util.ObjectsCompat;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Cross Promo model class.
 */
public class LanviTecCampaign extends Campaign implements Parcelable {

    @SerializedName("img_url_portrait")
    private String portraitImageUrl;

    @SerializedName("img_url_landscape")
    private String landscapeImageUrl;

    @SerializedName("img_url_close")
    private String closeImageUrl;

    @SerializedName("close_btn_alignParentTop")
    private boolean closeAlignTop;

    @SerializedName("close_btn_alignParentEnd")
    private boolean closeAlignEnd;

    @SerializedName("close_btn_layout_margin")
    private int closeMargin;

    @SerializedName("toolbar_title")
    private String toolbarTitle;

    /**
     * Non-parameter constructor for Gson.
     */
    public LanviTecCampaign() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: superclass data, the three URLs, two flag
     * bytes, the margin, then the title. A new field must take the same position in both methods.
     */
    protected LanviTecCampaign(Parcel in) {
        super(in);
        portraitImageUrl = in.readString();
        landscapeImageUrl = in.readString();
        closeImageUrl = in.readString();
        // Booleans travel as one byte each, and any nonzero byte reads back as true.
        closeAlignTop = in.readByte() != 0;
        closeAlignEnd = in.readByte() != 0;
        closeMargin = in.readInt();
        toolbarTitle = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean hasResourceUrls() {
        // Returns true even when getResourceUrls yields an empty list, for example when all three
        // URLs are null.
        return true;
    }

    @Override
    public List getResourceUrls() {
        return getImageUrls();
    }

    /**
     * Writes the superclass fields first via super.writeToParcel, matching the Parcel
     * constructor which reads them first via super(in), then this class's fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(portraitImageUrl);
        dest.writeString(landscapeImageUrl);
        dest.writeString(closeImageUrl);
        dest.writeByte((byte) (closeAlignTop ? 1 : 0));
        dest.writeByte((byte) (closeAlignEnd ? 1 : 0));
        dest.writeInt(closeMargin);
        dest.writeString(toolbarTitle);
    }

    /**
     * Android finds this public static field by name to rebuild instances, and it delegates to the
     * Parcel constructor.
     */
    public static final Creator<LanviTecCampaign> CREATOR = new Creator<LanviTecCampaign>() {
        @Override
        public LanviTecCampaign createFromParcel(Parcel in) {
            return new LanviTecCampaign(in);
        }

        @Override
        public LanviTecCampaign[] newArray(int size) {
            return new LanviTecCampaign[size];
        }
    };

    /**
     * Builds a new list on each call, in the order landscape, portrait, close, skipping null or
     * empty strings. For example, with only portrait and close set it returns [portrait, close].
     */
    public ArrayList<String> getImageUrls() {
        ArrayList<String> urls = new ArrayList<>();

        if (!TextUtils.isEmpty(landscapeImageUrl)) {
            urls.add(landscapeImageUrl);
        }

        if (!TextUtils.isEmpty(portraitImageUrl)) {
            urls.add(portraitImageUrl);
        }

        if (!TextUtils.isEmpty(closeImageUrl)) {
            urls.add(closeImageUrl);
        }

        return urls;
    }

    public String getPortraitImageUrl() {
        return portraitImageUrl;
    }

    public String getLandscapeImageUrl() {
        return landscapeImageUrl;
    }

    public String getCloseImageUrl() {
        return closeImageUrl;
    }

    public boolean isCloseAlignTop() {
        return closeAlignTop;
    }

    public boolean isCloseAlignEnd() {
        return closeAlignEnd;
    }

    public int getCloseMargin() {
        return closeMargin;
    }

    public String getToolbarTitle() {
        return toolbarTitle;
    }

    @Override
    @NonNull
    public String toString() {
        // Prints only fields inherited from Campaign; none of this class's URLs, layout values or
        // title appear.
        return "LanviTecCampaign{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", start=" + start +
                ", interval=" + interval +
                ", count=" + count +
                ", appPackageName='" + appPackageName + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        LanviTecCampaign that = (LanviTecCampaign) o;
        // This class's fields are compared only after an exact class match and super.equals, so an
        // instance of a subclass never equals a LanviTecCampaign.
        return closeAlignTop == that.closeAlignTop &&
                closeAlignEnd == that.closeAlignEnd &&
                closeMargin == that.closeMargin &&
                ObjectsCompat.equals(portraitImageUrl, that.portraitImageUrl) &&
                ObjectsCompat.equals(landscapeImageUrl, that.landscapeImageUrl) &&
                ObjectsCompat.equals(closeImageUrl, that.closeImageUrl) &&
                ObjectsCompat.equals(toolbarTitle, that.toolbarTitle);
    }

    @Override
    public int hashCode() {
        // Combines super.hashCode with the same fields that equals compares, so equal objects
        // always produce equal hashes.
        return ObjectsCompat.hash(super.hashCode(), portraitImageUrl, landscapeImageUrl,
                closeImageUrl, closeAlignTop, closeAlignEnd, closeMargin, toolbarTitle);
    }
}
