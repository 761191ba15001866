/*
 * Describes the Group entity to ObjectBox. It holds one Property per persisted field, the entity
 * name and model id, the way to read an object's id, and the factory that makes GroupCursor
 * instances. The EntityInfo getters return these static values. GroupCursor reads the Property ids
 * to label each value it writes.
 */
package com.lorrolin.studyroom.Model;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Group_ implements EntityInfo<Group> {

    /**
     * This must be declared before the Property fields, because each of them passes this instance
     * to its constructor. Static initializers run in text order, so declaring it lower would hand
     * them null.
     */
    public final static Group_ __INSTANCE = new Group_();

    /**
     * After the instance come the ordinal within the entity, the property id in the model, the
     * Java type and the name. The trailing true and "id" mark this as the id property, with its
     * stored name.
     */
    public static final io.objectbox.Property<Group> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final io.objectbox.Property<Group> title = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "title");
    public static final io.objectbox.Property<Group> description = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "description");
    public static final io.objectbox.Property<Group> image = new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "image");
    public static final io.objectbox.Property<Group> uniqueStr = new io.objectbox.Property<>(__INSTANCE, 4, 5, String.class, "uniqueStr");
    /**
     * Property ids need not follow the ordinal. Here ordinal 5 has id 20, and GroupCursor sends
     * that 20 when writing grpCodeValidDateMs.
     */
    public static final io.objectbox.Property<Group> grpCodeValidDateMs = new io.objectbox.Property<>(__INSTANCE, 5, 20, long.class, "grpCodeValidDateMs");
    public static final io.objectbox.Property<Group> membersCount = new io.objectbox.Property<>(__INSTANCE, 6, 6, int.class, "membersCount");
    public static final io.objectbox.Property<Group> ownerId = new io.objectbox.Property<>(__INSTANCE, 7, 7, int.class, "ownerId");
    public static final io.objectbox.Property<Group> isPrivate = new io.objectbox.Property<>(__INSTANCE, 8, 8, int.class, "isPrivate");
    public static final io.objectbox.Property<Group> showManuallyAdded = new io.objectbox.Property<>(__INSTANCE, 9, 13, int.class, "showManuallyAdded");
    public static final io.objectbox.Property<Group> justInGroupActivity = new io.objectbox.Property<>(__INSTANCE, 10, 14, int.class, "justInGroupActivity");
    public static final io.objectbox.Property<Group> activityType = new io.objectbox.Property<>(__INSTANCE, 11, 15, int.class, "activityType");
    public static final io.objectbox.Property<Group> groupType = new io.objectbox.Property<>(__INSTANCE, 12, 16, int.class, "groupType");
    public static final io.objectbox.Property<Group> grpChatActive = new io.objectbox.Property<>(__INSTANCE, 13, 19, int.class, "grpChatActive");
    public static final io.objectbox.Property<Group> verified = new io.objectbox.Property<>(__INSTANCE, 14, 18, int.class, "verified");
    /**
     * The type is boolean here, although the cursor writes the value as 1 or 0.
     */
    public static final io.objectbox.Property<Group> hasUnreadMessage = new io.objectbox.Property<>(__INSTANCE, 15, 9, boolean.class, "hasUnreadMessage");
    /**
     * Listed in ordinal order, 0 to 15, so each entry's array index equals its ordinal.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<Group>[] __ALL_PROPERTIES = new io.objectbox.Property[]{id, title, description, image, uniqueStr, grpCodeValidDateMs, membersCount, ownerId, isPrivate, showManuallyAdded, justInGroupActivity, activityType, groupType, grpChatActive, verified, hasUnreadMessage};
    public final static io.objectbox.Property<Group> __ID_PROPERTY = id;
    public static final String __DB_NAME = "Group";
    public static final Class<Group> __ENTITY_CLASS = Group.class;
    public static final CursorFactory<Group> __CURSOR_FACTORY = new GroupCursor.Factory();
    /**
     * Package-private so that GroupCursor can copy it into its own ID_GETTER.
     */
    static final GroupIdGetter __ID_GETTER = new GroupIdGetter();
    public static final String __ENTITY_NAME = "Group";
    public static final int __ENTITY_ID = 18;

    @Override
    public io.objectbox.Property<Group>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Class<Group> getEntityClass() {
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

    @Override
    public IdGetter<Group> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public CursorFactory<Group> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public io.objectbox.Property<Group> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Reads the id through Group.getId, so getId must return the field that the cursor assigns
     * after a put.
     */
    static final class GroupIdGetter implements IdGetter<Group> {
        public long getId(Group object) {
            return object.getId();
        }
    }
}
