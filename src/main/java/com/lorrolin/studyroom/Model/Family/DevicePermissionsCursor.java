/*
 * ObjectBox cursor that writes DevicePermissions rows. Its Factory lets the store create a cursor
 * for a transaction, and put passes the entity's fields to the native store, keyed by property id.
 * The ids are read once from DevicePermissions_, so the two classes must stay in step with the
 * entity's fields.
 */
package com.lorrolin.studyroom.Model.Family;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class DevicePermissionsCursor extends Cursor<DevicePermissions> {

    static final class Factory implements CursorFactory<DevicePermissions> {
        @Override
        public Cursor<DevicePermissions> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new DevicePermissionsCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final DevicePermissions_.DevicePermissionsIdGetter ID_GETTER = DevicePermissions_.__ID_GETTER;


    /**
     * Property ids cached from the metadata class; put pairs each one with its value.
     */
    private static final int __ID_appsUsage = DevicePermissions_.appsUsage.id;
    private static final int __ID_overlay = DevicePermissions_.overlay.id;
    private static final int __ID_admin = DevicePermissions_.admin.id;
    private static final int __ID_lastCheckDateMs = DevicePermissions_.lastCheckDateMs.id;
    private static final int __ID_lastChangeDateMs = DevicePermissions_.lastChangeDateMs.id;


    public DevicePermissionsCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DevicePermissions_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(DevicePermissions entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(DevicePermissions entity) {

        // One collect call writes the whole entity: the two times go in long slots and the three
        // booleans as 1 or 0 in int slots, while a 0 id marks each unused string or number slot.
        // The returned id, which is new on an insert, is stored back on the entity.
        entity.id = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                0, null, 0, null,
                0, null, 0, null,
                __ID_lastCheckDateMs, entity.lastCheckDateMs, __ID_lastChangeDateMs, entity.lastChangeDateMs,
                __ID_appsUsage, entity.appsUsage ? 1 : 0, __ID_overlay, entity.overlay ? 1 : 0, __ID_admin, entity.admin ? 1 : 0,
                0, 0,
                0, 0,
                0, 0);

        return entity.id;

    }
}
