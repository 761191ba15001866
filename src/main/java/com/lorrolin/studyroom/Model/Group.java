/*
 * Holds one group's data as read from JSON by Gson through the @SerializedName keys, and as stored
 * by ObjectBox as the Group entity, whose property table and writer are Group_ and GroupCursor.
 * Most flags are ints where 1 means true and any other value means false. Each flag has a raw int
 * accessor, which the cursor reads when saving, and most also have a boolean view. Identity rests
 * only on id, which both the store key and equals use.
 */
package com.lorrolin.studyroom.Model;

import com.lorrolin.studyroom.Constants;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class Group implements Serializable {

    /**
     * These are values for groupType, but this class checks only GRP_TYPE_NORMAL, and only in
     * isNormalGroup.
     */
    public static final int GRP_TYPE_NORMAL = 0;
    public static final int GRP_TYPE_EDU = 1;
    public static final int GRP_TYPE_FAMILY = 2;

    /**
     * Because the id is assignable, the store keeps the id set here, such as the one read from
     * JSON, instead of choosing its own. GroupCursor.put writes the stored id back into this
     * field.
     */
    @Id(assignable = true)
    @SerializedName("id")
    long id;


    @SerializedName("title")
    String title;

    @SerializedName("description")
    String description;

    @SerializedName("image")
    String image;

    @SerializedName("uniqueStr")
    String uniqueStr;

    @SerializedName("grpCodeValidDateMs")
    long grpCodeValidDateMs;

    @SerializedName("membersCount")
    int membersCount;

    @SerializedName("ownerId")
    int ownerId;

    @SerializedName("isPrivate")
    private int isPrivate;

    @SerializedName("showManuallyAdded")
    private int showManuallyAdded;

    @SerializedName("justInGroupActivity")
    private int justInGroupActivity;

    @SerializedName("activityType")
    private int activityType;

    @SerializedName("groupType")
    private int groupType;

    @SerializedName("grpChatActive")
    private int grpChatActive;

    @SerializedName("verified")
    private int verified;


    private boolean hasUnreadMessage;


    public Group(long id) {
        this.id = id;
    }

    public Group(long id, String title) {
        this.id = id;
        this.title = title;
    }

    public Group() {
    }

    /**
     * Returns "" rather than null when image is null or empty. Otherwise it returns the group
     * photo base address followed by image, so "a.jpg" becomes base + "a.jpg".
     */
    public String getImageCompleteUrl() {
        if (image == null || image.isEmpty())
            return "";
        else
            return Constants.getGroupPhotoBaseAddress() + image;
    }

    /**
     * Equality uses only id, so two instances with the same id but different titles are equal.
     * hashCode hashes the same single field, which keeps sets and maps consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Group group = (Group) o;
        return id == group.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public int getActivityType() {
        return activityType;
    }

    public String getDescription() {
        return description;
    }

    public int getGroupType() {
        return groupType;
    }


    public int getGrpChatActive() {
        return grpChatActive;
    }

    public long getGrpCodeValidDateMs() {
        return grpCodeValidDateMs;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    /**
     * This is true only for exactly 1, so a stored 2 reads as false.
     */
    public boolean getIsJustInGroupActivity() {
        return justInGroupActivity == 1;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public boolean getIsShowManuallyAdded() {
        return showManuallyAdded == 1;
    }

    public int getJustInGroupActivity() {
        return justInGroupActivity;
    }

    public int getMembersCount() {
        return membersCount;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public int getShowManuallyAdded() {
        return showManuallyAdded;
    }


    public String getTitle() {
        return title;
    }

    public String getUniqueStr() {
        return uniqueStr;
    }

    public int getVerified() {
        return verified;
    }

    public boolean isHasUnreadMessage() {
        return hasUnreadMessage;
    }

    public boolean isNormalGroup() {
        return groupType == GRP_TYPE_NORMAL;
    }

    /**
     * isPrivate() and getIsPrivate() read the same field. setPrivate stores 1 or 0, while
     * setIsPrivate stores any int as given.
     */
    public boolean isPrivate() {
        return isPrivate == 1;
    }

    public boolean isSendMsgActive() {
        return grpChatActive == 1;
    }

    /**
     * The result depends only on matching one of two fixed ids.
     */
    public boolean isStudyRoomGroups() {
        return id == 36 || id == 153;
    }

    public boolean isVerified() {
        return verified == 1;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setGrpChatActive(int grpChatActive) {
        this.grpChatActive = grpChatActive;
    }

    public void setGrpCodeValidDateMs(long grpCodeValidDateMs) {
        this.grpCodeValidDateMs = grpCodeValidDateMs;
    }

    public void setHasUnreadMessage(boolean hasUnreadMessage) {
        this.hasUnreadMessage = hasUnreadMessage;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Maps true to 1 and false to 0. setJustInGroupActivity writes the raw int instead.
     */
    public void setIsJustInGroupActivity(boolean isJustInGroupActivity) {
        this.justInGroupActivity = isJustInGroupActivity ? 1 : 0;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public void setIsShowManuallyAdded(boolean isShowManuallyAdded) {
        this.showManuallyAdded = isShowManuallyAdded ? 1 : 0;

    }

    public void setJustInGroupActivity(int justInGroupActivity) {
        this.justInGroupActivity = justInGroupActivity;
    }

    public void setMembersCount(int membersCount) {
        this.membersCount = membersCount;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate ? 1 : 0;
    }

    public void setShowManuallyAdded(int showManuallyAdded) {
        this.showManuallyAdded = showManuallyAdded;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUniqueStr(String uniqueStr) {
        this.uniqueStr = uniqueStr;
    }

    public void setVerified(int isVerified) {
        this.verified = isVerified;
    }

    /**
     * Returns title alone, which is null for groups built with only an id or with no arguments.
     */
    @Override
    public String toString() {
        return title;
    }
}
