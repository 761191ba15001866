/*
 * Writes a UserInfo into the ObjectBox native store in two collect calls. The first, flagged
 * PUT_FLAG_FIRST, carries purposeText and six of the ints; the second, flagged PUT_FLAG_COMPLETE,
 * carries the last two ints plus the entity's key and returns the stored id. Fields are read
 * directly from the package-private members of UserInfo, and property ids are cached once from
 * UserInfo_.
 */
package com.lorrolin.studyroom.Model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link UserInfo}.
 */
public final class UserInfoCursor extends Cursor<UserInfo> {
    /**
     * Shared with UserInfo_, so getId reads the same id field that put writes back.
     */
    private final static UserInfo_.UserInfoIdGetter ID_GETTER = UserInfo_.__ID_GETTER;

    private final static int __ID_eduState = UserInfo_.eduState.id;
    private final static int __ID_schoolGrade = UserInfo_.schoolGrade.id;
    private final static int __ID_fieldId = UserInfo_.fieldId.id;
    private final static int __ID_gradeId = UserInfo_.gradeId.id;
    private final static int __ID_majorId = UserInfo_.majorId.id;
    private final static int __ID_provinceId = UserInfo_.provinceId.id;
    private final static int __ID_universityId = UserInfo_.universityId.id;
    private final static int __ID_purposeId = UserInfo_.purposeId.id;
    private final static int __ID_purposeText = UserInfo_.purposeText.id;

    /**
     * ObjectBox creates this cursor through Factory for each transaction that needs it.
     */
    public UserInfoCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
        super(tx, cursorHandle, UserInfo_.__INSTANCE, boxStore);
    }

    static final class Factory implements CursorFactory<UserInfo> {
        @Override
        public Cursor<UserInfo> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new UserInfoCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    @Override
    public long getId(UserInfo entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(UserInfo entity) {
        String purposeText = entity.purposeText;
        // A null purposeText is sent with property id 0, so the store writes no value for it.
        int __id_purposeText = purposeText != null ? __ID_purposeText : 0;

        // The first call carries the single string and six ints; its other string and byte slots,
        // and its trailing numeric slots, are passed as 0 or null.
        collect313311(cursor, 0, PUT_FLAG_FIRST,
                __id_purposeText, purposeText, 0, null, 0, null, 0, null,
                __ID_eduState, entity.eduState, __ID_schoolGrade, entity.schoolGrade, __ID_fieldId, entity.fieldId,
                __ID_gradeId, entity.gradeId, __ID_majorId, entity.majorId, __ID_provinceId, entity.provinceId,
                0, 0, 0, 0);
        // Passing entity.id as the key with PUT_FLAG_COMPLETE finishes the write and returns the
        // id the store assigned.
        long __assignedId = collect004000(cursor, entity.id, PUT_FLAG_COMPLETE,
                __ID_universityId, entity.universityId, __ID_purposeId, entity.purposeId, 0, 0, 0, 0);
        // Writing the id back into the object keeps it in step with the stored row.
        entity.id = __assignedId;
        return __assignedId;
    }
}
