/*
 * The signed-in user's profile, stored by ObjectBox under an id that comes from the server's JSON
 * "id" rather than one the store generates. The static helpers treat the User box as holding a
 * single row: saveUniqueUser clears it before writing. The instance methods derive the values
 * shown in the app (age, contact string, photo URL, tester status, invite code) from the stored
 * fields. UserCursor reads the fields through the getters when the object is written.
 */
package com.lorrolin.studyroom.Model;

import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Helper.EncryptCodeHelper;
import com.lorrolin.studyroom.ObjectBox;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;
import saman.zamani.persiandate.PersianDate;

@Entity
public class User implements Serializable {

    public static final int GENDER_GIRL = 1;
    public static final int GENDER_BOY = 2;


    public static final int PERMISSION_LEVEL_ROOT = 0;
    public static final int PERMISSION_LEVEL_GROUP_SUPERVISOR = 10;
    public static final int PERMISSION_LEVEL_REGULAR_USER = 20;


    /**
     * Because the id is assignable, UserCursor.put passes this value to the store as the key, so
     * it must be set before saving.
     */
    @SerializedName("id")
    @Id(assignable = true)
    public long Id;


    private String token;
    private String email;
    private String name;
    private String bio;
    private String number;
    private String photo;

    private String googlePhoto;

    private int birthYear;
    private int gender;
    private int permissionLevel;

    private boolean numberValidated;
    private boolean isTester;


    private boolean mutePm;
    private boolean muteGm;
    private boolean disableChat;


    /**
     * ObjectBox skips this field, so it reads false after loading. The annotation is not the Java
     * transient keyword, so Java serialization still includes it.
     */
    @Transient
    private boolean newUser;


    public static void removeUser() {
        ObjectBox.get().boxFor(User.class).removeAll();
    }

    /**
     * Removes every stored User before the put, so after this call the box holds only this user.
     */
    public static void saveUniqueUser(User user) {
        ObjectBox.get().boxFor(User.class).removeAll();
        ObjectBox.get().boxFor(User.class).put(user);

    }

    /**
     * A non-empty email wins. Otherwise the number is returned even if it is empty, and "" is
     * returned only when both are missing.
     */
    public String getEmailOrNumber() {
        return email != null && !email.isEmpty() ? email : number != null ? number : "";
    }

    /**
     * A year below 1900 is taken as a Persian solar year and compared with the current PersianDate
     * year; any other year is compared with the Gregorian calendar. For example, 1380 gives the
     * current Persian year minus 1380, and 2000 gives the current Gregorian year minus 2000. A
     * birthYear of 0 gives the whole current Persian year.
     */
    public int howOldIsUser() {
        int currentYear;
        if (birthYear < 1900) {
            PersianDate pdate = new PersianDate();
            currentYear = pdate.getShYear();

        } else {
            Calendar calendar = Calendar.getInstance();
            currentYear = calendar.get(Calendar.YEAR);
        }
        return currentYear - birthYear;
    }

    /**
     * True if the stored flag is set, or if the id, cast to int, appears in the fixed list below.
     */
    public boolean isTesterUser() {
        if (isTester)
            return true;
        int[] testerUserIds = {429, 1, 7, 12, 13, 23, 25, 29, 130};
        for (int item : testerUserIds) {
            if (item == (int) Id) {
                return true;
            }
        }
        return false;
    }

    public boolean isItMyUserId(long id) {
        return Id == id;
    }

    public String getBio() {
        return bio;
    }

    public int getBirthYear() {
        return birthYear;
    }

    public String getEmail() {
        return email;
    }

    public int getGender() {
        return gender;
    }

    public String getGooglePhoto() {
        return googlePhoto;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    public String getPhoto() {
        return photo;
    }

    /**
     * Builds the address by putting Constants' base address in front of the stored name; a null or
     * empty photo yields "" instead of a bare base address.
     */
    public String getPhotoUrl() {
        if (photo == null || photo.isEmpty()) {
            return "";
        } else {
            return Constants.getUserPhotoBaseAddress() + photo;
        }
    }

    public String getToken() {
        return token;
    }

    public boolean isDisableChat() {
        return disableChat;
    }

    public boolean isMuteGm() {
        return muteGm;
    }

    public boolean isMutePm() {
        return mutePm;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public boolean isNumberValidated() {
        return numberValidated;
    }

    public boolean isTester() {
        return isTester;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setBirthYear(int birthYear) {
        this.birthYear = birthYear;
    }

    public void setDisableChat(boolean disableChat) {
        this.disableChat = disableChat;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGooglePhoto(String googlePhoto) {
        this.googlePhoto = googlePhoto;
    }

    public void setMuteGm(boolean muteGm) {
        this.muteGm = muteGm;
    }

    public void setMutePm(boolean mutePm) {
        this.mutePm = mutePm;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setNumberValidated(boolean numberValidated) {
        this.numberValidated = numberValidated;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setTester(boolean tester) {
        isTester = tester;
    }

    public void setToken(String token) {
        this.token = token;
    }





    /**
     * this method generates an invite code for current user
     * */

    public String getUserInviteCode() {
        // The code is derived only from Id, so it is meaningful only once the server id is set.
        return EncryptCodeHelper.toSerialCode(Id);
    }
}
