/*
 * Writes a User into the ObjectBox native store. put reads each field through the User getters and
 * passes it to a chain of collect calls. The first call is flagged PUT_FLAG_FIRST, a middle call
 * passes 0, and the last is flagged PUT_FLAG_COMPLETE, carries the entity's key and returns the
 * stored id. The property ids are read once from User_, and the Factory lets ObjectBox build one
 * cursor per transaction.
 */
package com.lorrolin.studyroom.Model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link User}.
 */
public final class UserCursor extends Cursor<User> {
    /**
     * Shared with User_, so getId below and the store read the same field, User.Id.
     */
    private final static User_.UserIdGetter ID_GETTER = User_.__ID_GETTER;

    /**
     * Cached once when the class loads; these are the stored property ids from User_, not the
     * field positions.
     */
    private final static int __ID_token = User_.token.id;
    private final static int __ID_email = User_.email.id;
    private final static int __ID_name = User_.name.id;
    private final static int __ID_bio = User_.bio.id;
    private final static int __ID_number = User_.number.id;
    private final static int __ID_photo = User_.photo.id;
    private final static int __ID_googlePhoto = User_.googlePhoto.id;
    private final static int __ID_birthYear = User_.birthYear.id;
    private final static int __ID_gender = User_.gender.id;
    private final static int __ID_permissionLevel = User_.permissionLevel.id;
    private final static int __ID_numberValidated = User_.numberValidated.id;
    private final static int __ID_isTester = User_.isTester.id;
    private final static int __ID_mutePm = User_.mutePm.id;
    private final static int __ID_muteGm = User_.muteGm.id;
    private final static int __ID_disableChat = User_.disableChat.id;

    /**
     * The handle and transaction belong to ObjectBox, which creates this cursor through Factory,
     * not through direct calls.
     */
    public UserCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
        super(tx, cursorHandle, User_.__INSTANCE, boxStore);
    }

    static final class Factory implements CursorFactory<User> {
        @Override
        public Cursor<User> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new UserCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    @Override
    public long getId(User entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(User entity) {
        String token = entity.getToken();
        // A null string is sent with property id 0, which marks the slot as empty so the store
        // writes no value for it. Each string below follows the same pattern.
        int __id_token = token != null ? __ID_token : 0;
        String email = entity.getEmail();
        int __id_email = email != null ? __ID_email : 0;
        String name = entity.getName();
        int __id_name = name != null ? __ID_name : 0;
        String bio = entity.getBio();
        int __id_bio = bio != null ? __ID_bio : 0;
        String number = entity.getNumber();
        int __id_number = number != null ? __ID_number : 0;
        String photo = entity.getPhoto();
        int __id_photo = photo != null ? __ID_photo : 0;
        String googlePhoto = entity.getGooglePhoto();
        int __id_googlePhoto = googlePhoto != null ? __ID_googlePhoto : 0;

        // Only the first call is flagged PUT_FLAG_FIRST, and its key is 0 because the real key is
        // passed only on the final call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id_token, token, __id_email, email, __id_name, name, __id_bio, bio);
        // Middle call, with flags 0. Its unused string slot is passed as 0, null and the unused
        // trailing numeric slots as 0, and each boolean is encoded as 1 or 0.
        collect313311(cursor, 0, 0,
                __id_number, number, __id_photo, photo, __id_googlePhoto, googlePhoto, 0, null,
                __ID_birthYear, entity.getBirthYear(), __ID_gender, entity.getGender(), __ID_permissionLevel, entity.getPermissionLevel(),
                __ID_numberValidated, entity.isNumberValidated() ? 1 : 0, __ID_isTester, entity.isTester() ? 1 : 0, __ID_mutePm, entity.isMutePm() ? 1 : 0,
                0, 0, 0, 0);
        // The last two booleans ride on the final call. PUT_FLAG_COMPLETE ends the put, and
        // entity.Id is passed as the key.
        long __assignedId = collect004000(cursor, entity.Id, PUT_FLAG_COMPLETE,
                __ID_muteGm, entity.isMuteGm() ? 1 : 0, __ID_disableChat, entity.isDisableChat() ? 1 : 0, 0, 0, 0, 0);
        // Writing the returned id back keeps the object and the stored row in step for later puts.
        entity.Id = __assignedId;
        return __assignedId;
    }
}
