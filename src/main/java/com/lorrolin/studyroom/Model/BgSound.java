/*
 * Background sound record that is filled from JSON through Gson field names and saved to ObjectBox
 * by saveObject. Equality and hashing depend only on id, so in sets and maps the object is keyed
 * by its stored id.
 */
package com.lorrolin.studyroom.Model;

import com.lorrolin.studyroom.ObjectBox;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class BgSound {

    @SerializedName("activityType")
    private String activityType;
    @SerializedName("createdAt")
    private String createdAt;
    @SerializedName("countryCode")
    private String countryCode;
    @SerializedName("desc")
    private String desc;
    @SerializedName("enDesc")
    private String enDesc;
    @SerializedName("id")
    private long id;
    @SerializedName("link")
    private String link;
    @SerializedName("ref")
    private String ref;
    @SerializedName("title")
    private String title;
    /**
     * Not written by BgSoundCursor.put and not described in BgSound_, so this value does not
     * persist in the box.
     */
    public int cacheProgress;
    /**
     * Unlike the annotated fields, userAdded and isFave have no JSON key set, but BgSoundCursor
     * stores both as 1 or 0.
     */
    private boolean userAdded;
    private boolean isFave;


    /**
     * Puts this object into the BgSound box. An id of 0 makes the store assign a new id, which
     * BgSoundCursor writes back through setId before it is returned; a nonzero id replaces the
     * stored record with that id.
     */
    public long saveObject() {
        return ObjectBox.get().boxFor(BgSound.class).put(this);
    }

    @Override
    public boolean equals(Object obj) {
        // Compares only id, so two unsaved objects that both have id 0 count as equal.
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BgSound bgSound = (BgSound) obj;
        return id == bgSound.id;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, which keeps the two consistent for
        // HashSet and HashMap.
        return Objects.hash(id);
    }

    public String getActivityType() {
        return activityType;
    }

    public int getCacheProgress() {
        return cacheProgress;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDesc() {
        return desc;
    }

    public String getEnDesc() {
        return enDesc;
    }

    public long getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getRef() {
        return ref;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFave() {
        return isFave;
    }

    public boolean isUserAdded() {
        return userAdded;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setCacheProgress(int cacheProgress) {
        this.cacheProgress = cacheProgress;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEnDesc(String enDesc) {
        this.enDesc = enDesc;
    }

    public void setFave(boolean fave) {
        isFave = fave;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserAdded(boolean userAdded) {
        this.userAdded = userAdded;
    }
}
