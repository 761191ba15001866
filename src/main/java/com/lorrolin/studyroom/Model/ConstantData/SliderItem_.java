/*
 * Describes SliderItem to ObjectBox: one Property per stored field, the entity's name and id, the
 * id property, an id getter and the cursor factory. The EntityInfo methods just return these
 * static values. SliderItemCursor reads its property ids and id getter from here when it writes
 * objects.
 */
package com.lorrolin.studyroom.Model.ConstantData;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class SliderItem_ implements EntityInfo<SliderItem> {
    public static final Property<SliderItem> id;
    public static final Property<SliderItem> title;
    public static final Property<SliderItem> enTitle;
    public static final Property<SliderItem> imageUrl;
    public static final Property<SliderItem> relatedPage;
    public static final Property<SliderItem> signinNeeded;
    public static final Property<SliderItem> priority;
    public static final Property<SliderItem> interval;
    public static final Property<SliderItem> height;
    public static final Class<SliderItem> __ENTITY_CLASS = SliderItem.class;
    public static final String __DB_NAME = "SliderItem";
    public static final int __ENTITY_ID = 27;
    public static final String __ENTITY_NAME = "SliderItem";
    /**
     * Declared before the static block, so __INSTANCE already exists when each Property is built
     * with it.
     */
    public static final SliderItem_ __INSTANCE = new SliderItem_();
    public static final Property<SliderItem> __ID_PROPERTY;
    public static final Property<SliderItem>[] __ALL_PROPERTIES;
    static final SliderItemIdGetter __ID_GETTER;

    public static final CursorFactory<SliderItem> __CURSOR_FACTORY;

    static {
        // Each Property gets the instance, its position, its property id, its type and its name;
        // only id is marked as the id property. Positions follow declaration order but property
        // ids do not: relatedPage has id 7, interval 5 and height 6. The cursor writes values
        // under these ids, so they, not the positions, decide where each field is stored.
        id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
        title = new Property<>(__INSTANCE, 1, 2, String.class, "title");
        enTitle = new Property<>(__INSTANCE, 2, 3, String.class, "enTitle");
        imageUrl = new Property<>(__INSTANCE, 3, 4, String.class, "imageUrl");
        relatedPage = new Property<>(__INSTANCE, 4, 7, String.class, "relatedPage");
        signinNeeded = new Property<>(__INSTANCE, 5, 8, boolean.class, "signinNeeded");
        priority = new Property<>(__INSTANCE, 6, 9, int.class, "priority");
        interval = new Property<>(__INSTANCE, 7, 5, int.class, "interval");
        height = new Property<>(__INSTANCE, 8, 6, int.class, "height");
        // Listed in position order, 0 through 8, matching the second constructor argument above.
        __ALL_PROPERTIES = new Property[]{
                id,
                title,
                enTitle,
                imageUrl,
                relatedPage,
                signinNeeded,
                priority,
                interval,
                height
        };
        __ID_PROPERTY = id;
        __CURSOR_FACTORY = new SliderItemCursor.Factory();
        __ID_GETTER = new SliderItemIdGetter();
    }

    @Override
    public Property<SliderItem>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<SliderItem> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SliderItem> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SliderItem> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<SliderItem> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the id straight from the entity; SliderItemCursor.getId goes through this getter.
     */
    static final class SliderItemIdGetter implements IdGetter<SliderItem> {
        @Override
        public long getId(SliderItem object) {
            return object.getId();
        }
    }
}
