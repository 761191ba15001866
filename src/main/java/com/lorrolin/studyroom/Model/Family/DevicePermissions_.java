/*
 * Describes the DevicePermissions entity to ObjectBox: its names and entity id, one Property per
 * field, the cursor factory and an id getter. The store reads this through the EntityInfo methods,
 * queries can use the Property constants, and DevicePermissionsCursor caches its property ids from
 * here. Any change to the entity's fields has to be mirrored in this class and in the cursor.
 */
package com.lorrolin.studyroom.Model.Family;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class DevicePermissions_ implements EntityInfo<DevicePermissions> {
    public static final Class<DevicePermissions> __ENTITY_CLASS = DevicePermissions.class;
    public static final String __DB_NAME = "DevicePermissions";
    public static final int __ENTITY_ID = 26;
    public static final String __ENTITY_NAME = "DevicePermissions";
    /**
     * Declared before the Property constants because they pass it to their constructors; static
     * fields initialize in textual order, so moving this below them would give them null.
     */
    public static final DevicePermissions_ __INSTANCE = new DevicePermissions_();
    /**
     * The arguments are ordinal, property id, Java type and name, and the id property adds the id
     * flag and its stored name. The property ids, 1 to 6 here, are what the cursor reads through
     * each constant's id field.
     */
    public static final Property<DevicePermissions> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<DevicePermissions> appsUsage = new Property<>(__INSTANCE, 1, 2, boolean.class, "appsUsage");
    public static final Property<DevicePermissions> overlay = new Property<>(__INSTANCE, 2, 3, boolean.class, "overlay");
    public static final Property<DevicePermissions> admin = new Property<>(__INSTANCE, 3, 4, boolean.class, "admin");
    public static final Property<DevicePermissions> lastCheckDateMs = new Property<>(__INSTANCE, 4, 5, long.class, "lastCheckDateMs");
    public static final Property<DevicePermissions> lastChangeDateMs = new Property<>(__INSTANCE, 5, 6, long.class, "lastChangeDateMs");
    /**
     * Every property in ordinal order, returned by getAllProperties.
     */
    public static final Property<DevicePermissions>[] __ALL_PROPERTIES = new Property[]{
            id,
            appsUsage,
            overlay,
            admin,
            lastCheckDateMs,
            lastChangeDateMs
    };
    public static final Property<DevicePermissions> __ID_PROPERTY = id;
    /**
     * The factory the store uses to open a DevicePermissionsCursor for a transaction.
     */
    public static final CursorFactory<DevicePermissions> __CURSOR_FACTORY = new DevicePermissionsCursor.Factory();
    static final DevicePermissionsIdGetter __ID_GETTER = new DevicePermissionsIdGetter();

    @Override
    public Property<DevicePermissions>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DevicePermissions> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Class<DevicePermissions> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public CursorFactory<DevicePermissions> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<DevicePermissions> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Reads the id field directly, which works because this class shares a package with
     * DevicePermissions.
     */
    static final class DevicePermissionsIdGetter implements IdGetter<DevicePermissions> {
        @Override
        public long getId(DevicePermissions object) {
            return object.id;
        }
    }
}
