/*
 * ObjectBox cursor that writes UsedAppInfo rows. Its Factory lets the store open a cursor for a
 * transaction, and put maps the entity's getters to property ids cached from UsedAppInfo_. Null
 * strings and Booleans are sent with id 0, so they are left unwritten instead of being stored as
 * empty or false.
 */
package com.lorrolin.studyroom.Model.Family;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class UsedAppInfoCursor extends Cursor<UsedAppInfo> {

    static final class Factory implements CursorFactory<UsedAppInfo> {
        @Override
        public Cursor<UsedAppInfo> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new UsedAppInfoCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final UsedAppInfo_.UsedAppInfoIdGetter ID_GETTER = UsedAppInfo_.__ID_GETTER;


    /**
     * Property ids cached once from UsedAppInfo_; put pairs each one with its value.
     */
    private static final int __ID_name = UsedAppInfo_.name.id;
    private static final int __ID_packageName = UsedAppInfo_.packageName.id;
    private static final int __ID_isSystemApp = UsedAppInfo_.isSystemApp.id;
    private static final int __ID_isLocked = UsedAppInfo_.isLocked.id;
    private static final int __ID_firstInstallTime = UsedAppInfo_.firstInstallTime.id;
    private static final int __ID_foregroundTime = UsedAppInfo_.foregroundTime.id;


    public UsedAppInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UsedAppInfo_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(UsedAppInfo entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(UsedAppInfo entity) {
        String name = entity.getName();
        // A null value gets id 0, which marks its slot unused; for example, a null name leaves the
        // name property unwritten for that row.
        int __id1 = name != null ? __ID_name : 0;
        String packageName = entity.getPackageName();
        int __id2 = packageName != null ? __ID_packageName : 0;
        Boolean isSystemApp = entity.getIsSystemApp();
        int __id3 = isSystemApp != null ? __ID_isSystemApp : 0;
        Boolean isLocked = entity.getIsLocked();
        int __id4 = isLocked != null ? __ID_isLocked : 0;

        // The strings go in string slots, the two times in long slots and the flags as 1 or 0 in
        // int slots; the && check means a null Boolean is never unboxed.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, __id1 != 0 ? name : null, __id2, __id2 != 0 ? packageName : null,
                0, null, 0, null,
                __ID_firstInstallTime, entity.getFirstInstallTime(), __ID_foregroundTime, entity.getForegroundTime(),
                __id3, __id3 != 0 && isSystemApp ? 1 : 0,
                __id4, __id4 != 0 && isLocked ? 1 : 0,
                0, 0,
                0, 0,
                0, 0, 0, 0);
        // Writing the id back means a new entity then carries its row id, so a later put updates
        // that row instead of inserting another.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
