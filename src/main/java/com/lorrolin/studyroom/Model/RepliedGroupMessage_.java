/*
 * Supplies ObjectBox with the metadata for RepliedGroupMessage: entity id 8, six properties in a
 * fixed order, the id getter and the factory for RepliedGroupMessageCursor. The cursor copies its
 * property ids from the constants here. The EntityInfo methods hand the store these same
 * constants, or literals that must match them.
 */
package com.lorrolin.studyroom.Model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class RepliedGroupMessage_ implements EntityInfo<RepliedGroupMessage> {

public static final String __DB_NAME = "RepliedGroupMessage";

public static final Class<RepliedGroupMessage> __ENTITY_CLASS = RepliedGroupMessage.class;

public static final String __ENTITY_NAME = "RepliedGroupMessage";

public static final int __ENTITY_ID = 8;

public static final CursorFactory<RepliedGroupMessage> __CURSOR_FACTORY = new RepliedGroupMessageCursor.Factory();

static final RepliedGroupMessageIdGetter __ID_GETTER = new RepliedGroupMessageIdGetter();

/**
 * Declared before the Property fields because each one receives __INSTANCE at construction; static
 * initializers run in source order, so placing it later would pass null.
 */
public static final RepliedGroupMessage_ __INSTANCE = new RepliedGroupMessage_();

/**
 * After the entity come the index in __ALL_PROPERTIES, the model property id and the Java type.
 * Here the id is one more than the index for every property, for example isSeen has index 5 and id
 * 6.
 */
public static final Property<RepliedGroupMessage> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

public static final Property<RepliedGroupMessage> text = new Property<>(__INSTANCE, 1, 2, String.class, "text");

public static final Property<RepliedGroupMessage> createdAt = new Property<>(__INSTANCE, 2, 3, String.class, "createdAt");

public static final Property<RepliedGroupMessage> replyTo_id = new Property<>(__INSTANCE, 3, 4, int.class, "replyTo_id");

public static final Property<RepliedGroupMessage> groupId = new Property<>(__INSTANCE, 4, 5, int.class, "groupId");

public static final Property<RepliedGroupMessage> isSeen = new Property<>(__INSTANCE, 5, 6, boolean.class, "isSeen");

/**
 * The order of this array must match the index given to each Property.
 */
public static final Property<RepliedGroupMessage>[] __ALL_PROPERTIES = new Property[]{
    id,
    text,
    createdAt,
    replyTo_id,
    groupId,
    isSeen
};

public static final Property<RepliedGroupMessage> __ID_PROPERTY = id;

@Override
public Property<RepliedGroupMessage>[] getAllProperties() {
    return __ALL_PROPERTIES;
}

@Override
public Property<RepliedGroupMessage> getIdProperty() {
    return __ID_PROPERTY;
}

@Override
public IdGetter<RepliedGroupMessage> getIdGetter() {
    return __ID_GETTER;
}

@Override
public CursorFactory<RepliedGroupMessage> getCursorFactory() {
    return __CURSOR_FACTORY;
}

@Override
public String getDbName() {
    return "RepliedGroupMessage";
}

@Override
public String getEntityName() {
    return "RepliedGroupMessage";
}

@Override
public int getEntityId() {
    return 8;
}

@Override
public Class<RepliedGroupMessage> getEntityClass() {
    return __ENTITY_CLASS;
}

/**
 * Reads the package-private id field directly; RepliedGroupMessageCursor.getId delegates here.
 */
static final class RepliedGroupMessageIdGetter implements IdGetter<RepliedGroupMessage> {
    @Override
    public long getId(RepliedGroupMessage object) {
        return object.id;
    }
}
}
