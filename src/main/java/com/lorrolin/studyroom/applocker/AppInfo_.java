/*
 * Describes the AppInfo entity to ObjectBox: its properties with their ordinals, property ids and
 * types, its entity id and names, the cursor factory that writes it and the getter that reads its
 * id. AppInfoCursor reads the property ids from the static Property fields, and the store reaches
 * the rest through the EntityInfo getters. The Property fields can also be used to build queries.
 */
package com.lorrolin.studyroom.applocker;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "AppInfo". Can be used for QueryBuilder and for referencing DB names.
 */
public final class AppInfo_ implements EntityInfo<AppInfo> {

    // Must be created before the properties, which reference it
    public static final AppInfo_ __INSTANCE = new AppInfo_();

    /**
     * Arguments are the owning entity, the ordinal, the property id used by AppInfoCursor, the
     * Java type and the name; the trailing true and name mark this one as the id property.
     */
    public static final io.objectbox.Property<AppInfo> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final io.objectbox.Property<AppInfo> name = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "name");
    public static final io.objectbox.Property<AppInfo> packageName = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "packageName");
    /**
     * Property ids are not in ordinal order, as game has id 12 but ordinal 6, so the cursor must
     * always use the .id field rather than the position.
     */
    public static final io.objectbox.Property<AppInfo> isSystemApp = new io.objectbox.Property<>(__INSTANCE, 3, 6, Boolean.class, "isSystemApp");
    public static final io.objectbox.Property<AppInfo> isLocked = new io.objectbox.Property<>(__INSTANCE, 4, 7, Boolean.class, "isLocked");
    public static final io.objectbox.Property<AppInfo> messengerApp = new io.objectbox.Property<>(__INSTANCE, 5, 8, Boolean.class, "messengerApp");
    public static final io.objectbox.Property<AppInfo> game = new io.objectbox.Property<>(__INSTANCE, 6, 12, Boolean.class, "game");
    public static final io.objectbox.Property<AppInfo> firstInstallTime = new io.objectbox.Property<>(__INSTANCE, 7, 9, long.class, "firstInstallTime");
    public static final io.objectbox.Property<AppInfo> lastUpdateTime = new io.objectbox.Property<>(__INSTANCE, 8, 10, long.class, "lastUpdateTime");
    public static final io.objectbox.Property<AppInfo> foregroundTime = new io.objectbox.Property<>(__INSTANCE, 9, 13, long.class, "foregroundTime");

    @SuppressWarnings("unchecked")
    public static final io.objectbox.Property<AppInfo>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
        id,
        name,
        packageName,
        isSystemApp,
        isLocked,
        messengerApp,
        game,
        firstInstallTime,
        lastUpdateTime,
        foregroundTime,
    };

    public static final io.objectbox.Property<AppInfo> __ID_PROPERTY = id;

@Override
    public io.objectbox.Property<AppInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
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
    public Class<AppInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public io.objectbox.Property<AppInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<AppInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<AppInfo> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Reads the public id field directly, without going through getId.
     */
    static final class AppInfoIdGetter implements IdGetter<AppInfo> {
        @Override
        public long getId(AppInfo entity) {
            return entity.id;
        }
    }

    public static final String __DB_NAME = "AppInfo";

    /**
     * Returned by getEntityId to identify this entity in the store's model.
     */
    public static final int __ENTITY_ID = 19;

    public static final String __ENTITY_NAME = "AppInfo";

    public static final Class<AppInfo> __ENTITY_CLASS = AppInfo.class;

    /**
     * Creates an AppInfoCursor for each transaction that asks for one.
     */
    public static final CursorFactory<AppInfo> __CURSOR_FACTORY = new AppInfoCursor.Factory();

    @Internal
    static final AppInfoIdGetter __ID_GETTER = new AppInfoIdGetter();
}
