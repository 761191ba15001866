/*
 * Describes one slider entry that Gson reads and ObjectBox stores as an entity, with titles, an
 * image, interval, priority and height values, and a relatedPage target. The text of relatedPage
 * marks it as a Fragment, Activity or web URL target. getRelatedPageFullyQualified turns the first
 * two kinds into class names under the app package. Equality and hashing use only id, the
 * ObjectBox key.
 */
package com.lorrolin.studyroom.Model.ConstantData;

import com.lorrolin.studyroom.Helper.LocaleHelper;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class SliderItem {
    @Id
    @SerializedName("id")
    private long id;

    @SerializedName("title")
    private String title;

    @SerializedName("enTitle")
    private String enTitle;

    @SerializedName("imageUrl")
    private String imageUrl;

    @SerializedName("relatedPage")
    private String relatedPage;

    @SerializedName("priority")
    private int priority;

    @SerializedName("interval")
    private int interval;

    @SerializedName("height")
    private int height;

    @SerializedName("signinNeeded")
    private boolean signinNeeded;

    /**
     * relatedPage is a class path under the app package. "Activity.X" becomes
     * "com.lorrolin.studyroom.Activity.X".
     */
    public String getRelatedPageFullyQualified() {
        return "com.lorrolin.studyroom." + relatedPage;
    }

    public boolean isReferredToFragment() {
        if (relatedPage == null) {
            return false;
        }
        return relatedPage.startsWith("Fragment.");
    }

    public boolean isReferredToActivity() {
        if (relatedPage == null) {
            return false;
        }
        return relatedPage.startsWith("Activity.");
    }

    public boolean isReferredToUrl() {
        if (relatedPage == null) {
            return false;
        }
        return relatedPage.contains("https://") || relatedPage.contains("http://");
    }

    /**
     * Returns title when LocaleHelper.isLanguageFa() is true and enTitle for any other language,
     * with no fallback if the chosen title is null.
     */
    public String getLocalizedTitle() {
        if (LocaleHelper.isLanguageFa()) {
            return title;
        } else {
            return enTitle;
        }
    }

    /**
     * Two items with the same id are equal even if their other fields differ, which keeps
     * collection lookups consistent with hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SliderItem that = (SliderItem) o;
        return id == that.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public String getEnTitle() {
        return enTitle;
    }

    public int getHeight() {
        return height;
    }

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getInterval() {
        return interval;
    }

    public int getPriority() {
        return priority;
    }

    public String getRelatedPage() {
        return relatedPage;
    }

    /**
     * A zero or negative height, including the default 0 when height is absent from the JSON,
     * falls back to 600.
     */
    public int getSafeHeight() {
        if (height <= 0) {
            return 600;
        } else {
            return height;
        }
    }

    public String getTitle() {
        return title;
    }

    public boolean isSigninNeeded() {
        return signinNeeded;
    }

    public void setEnTitle(String enTitle) {
        this.enTitle = enTitle;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setRelatedPage(String relatedPage) {
        this.relatedPage = relatedPage;
    }

    public void setSigninNeeded(boolean signinNeeded) {
        this.signinNeeded = signinNeeded;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
