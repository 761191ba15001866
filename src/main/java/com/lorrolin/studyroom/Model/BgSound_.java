/*
 * Describes the BgSound entity to ObjectBox: entity name and id, one Property per stored field,
 * the id getter and the cursor factory. BgSoundCursor copies the property ids from here, and query
 * code can use the same Property constants. All members are static, and each interface method
 * returns one of them.
 */
package com.lorrolin.studyroom.Model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "BgSound". Can be used for QueryBuilder and for referencing DB names.
 */
public final class BgSound_ implements EntityInfo<BgSound> {

    public static final String __DB_NAME = "BgSound";

    /**
     * Must match the literal 20 returned by getEntityId.
     */
    public static final int __ENTITY_ID = 20;

    public static final String __ENTITY_NAME = "BgSound";

    /**
     * Declared before the Property fields, which take it in their constructors, because static
     * fields initialize top to bottom.
     */
    public static final BgSound_ __INSTANCE = new BgSound_();

    // @formatter:off
    public static final Property<BgSound> createdAt = new Property<>(__INSTANCE, 0, 1, String.class, "createdAt");
    /**
     * Arguments are entity, ordinal, property id, type and name. Here ref is ordinal 1 with id 2,
     * and the cursor writes it under id 2.
     */
    public static final Property<BgSound> ref = new Property<>(__INSTANCE, 1, 2, String.class, "ref");
    public static final Property<BgSound> countryCode = new Property<>(__INSTANCE, 2, 3, String.class, "countryCode");
    public static final Property<BgSound> link = new Property<>(__INSTANCE, 3, 4, String.class, "link");
    /**
     * The id property sits at ordinal 4 rather than first; the extra true and name mark it as the
     * id and give its database name.
     */
    public static final Property<BgSound> id = new Property<>(__INSTANCE, 4, 5, long.class, "id", true, "id");
    public static final Property<BgSound> title = new Property<>(__INSTANCE, 5, 6, String.class, "title");
    public static final Property<BgSound> desc = new Property<>(__INSTANCE, 6, 7, String.class, "desc");
    public static final Property<BgSound> enDesc = new Property<>(__INSTANCE, 7, 8, String.class, "enDesc");
    /**
     * From here ordinals and ids diverge: activityType has ordinal 8 but id 10.
     */
    public static final Property<BgSound> activityType = new Property<>(__INSTANCE, 8, 10, String.class, "activityType");
    public static final Property<BgSound> userAdded = new Property<>(__INSTANCE, 9, 11, boolean.class, "userAdded");
    public static final Property<BgSound> isFave = new Property<>(__INSTANCE, 10, 12, boolean.class, "isFave");
    // @formatter:on

    @SuppressWarnings("unchecked")
    public static final Property<BgSound>[] __ALL_PROPERTIES = new Property[]{
            createdAt,
            ref,
            countryCode,
            link,
            id,
            title,
            desc,
            enDesc,
            activityType,
            userAdded,
            isFave
    };

    /**
     * Points at the same Property that is flagged as the id above.
     */
    public static final Property<BgSound> __ID_PROPERTY = id;

    /**
     * One shared factory for BgSoundCursor instances, returned by getCursorFactory.
     */
    public static final CursorFactory<BgSound> __CURSOR_FACTORY = new BgSoundCursor.Factory();

    /**
     * Package-private so BgSoundCursor can reuse it.
     */
    static final BgSoundIdGetter __ID_GETTER = new BgSoundIdGetter();

    @Override
    public Property<BgSound>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<BgSound> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getEntityName() {
        return "BgSound";
    }

    @Override
    public int getEntityId() {
        return 20;
    }

    /**
     * Returns the same literal as __DB_NAME, so change both together.
     */
    @Override
    public String getDbName() {
        return "BgSound";
    }

    @Override
    public IdGetter<BgSound> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<BgSound> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Class<BgSound> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final Class<BgSound> __ENTITY_CLASS =
            com.lorrolin.studyroom.Model.BgSound.class;

    /**
     * Reads the id through getId rather than the field, since BgSound keeps id private.
     */
    static final class BgSoundIdGetter implements IdGetter<BgSound> {
        @Override
        public long getId(BgSound object) {
            return object.getId();
        }
    }


}
