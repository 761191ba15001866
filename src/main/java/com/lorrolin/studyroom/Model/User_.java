/*
 * Describes the User entity to ObjectBox in the same way: entity id 5, sixteen Property constants
 * with Id as the id property, UserCursor.Factory for cursors and UserIdGetter for reading ids.
 * Static fields run in declaration order, so __INSTANCE is built before the properties that refer
 * to it. The EntityInfo getters just hand back these constants.
 */
package com.lorrolin.studyroom.Model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "User". Can be used for QueryBuilder and for referencing DB names.
 */
public final class User_ implements EntityInfo<User> {

    public static final String __ENTITY_NAME = "User";

    public static final String __DB_NAME = "User";

    public static final int __ENTITY_ID = 5;

    public static final Class<User> __ENTITY_CLASS = User.class;

    public static final CursorFactory<User> __CURSOR_FACTORY = new UserCursor.Factory();
    
    static final UserIdGetter __ID_GETTER = new UserIdGetter();

    public final static User_ __INSTANCE = new User_();

    /**
     * The capitalised name Id is used as the field name and the DB name, and UserIdGetter reads
     * object.Id, so these must change together.
     */
    public final static Property<User> Id = new Property<>(__INSTANCE, 0, 1, long.class, "Id", true, "Id");

    public final static Property<User> token = new Property<>(__INSTANCE, 1, 2, String.class, "token");

    public final static Property<User> email = new Property<>(__INSTANCE, 2, 3, String.class, "email");

    public final static Property<User> name = new Property<>(__INSTANCE, 3, 4, String.class, "name");

    /**
     * Property ids do not follow declaration order here: bio sits at index 4 with id 14, and
     * permissionLevel at index 10 has id 19, so the second number cannot be derived from a
     * property's position.
     */
    public final static Property<User> bio = new Property<>(__INSTANCE, 4, 14, String.class, "bio");

    public final static Property<User> number = new Property<>(__INSTANCE, 5, 8, String.class, "number");

    public final static Property<User> photo = new Property<>(__INSTANCE, 6, 12, String.class, "photo");

    public final static Property<User> googlePhoto = new Property<>(__INSTANCE, 7, 13, String.class, "googlePhoto");

    public final static Property<User> birthYear = new Property<>(__INSTANCE, 8, 9, int.class, "birthYear");

    public final static Property<User> gender = new Property<>(__INSTANCE, 9, 10, int.class, "gender");

    public final static Property<User> permissionLevel = new Property<>(__INSTANCE, 10, 19, int.class, "permissionLevel");

    public final static Property<User> numberValidated = new Property<>(__INSTANCE, 11, 11, boolean.class, "numberValidated");

    public final static Property<User> isTester = new Property<>(__INSTANCE, 12, 15, boolean.class, "isTester");

    public final static Property<User> mutePm = new Property<>(__INSTANCE, 13, 16, boolean.class, "mutePm");

    public final static Property<User> muteGm = new Property<>(__INSTANCE, 14, 17, boolean.class, "muteGm");

    public final static Property<User> disableChat = new Property<>(__INSTANCE, 15, 18, boolean.class, "disableChat");

    /**
     * The order follows each Property's first number, 0 to 15, not the property ids.
     */
    @SuppressWarnings("unchecked")
    public final static Property<User>[] __ALL_PROPERTIES = new Property[]{
        Id,
        token,
        email,
        name,
        bio,
        number,
        photo,
        googlePhoto,
        birthYear,
        gender,
        permissionLevel,
        numberValidated,
        isTester,
        mutePm,
        muteGm,
        disableChat
    };
    
    public final static Property<User> __ID_PROPERTY = Id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<User> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<User>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<User> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<User> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<User> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the Id field directly, so that field in User must be visible from this package.
     */
    static final class UserIdGetter implements IdGetter<User> {
        @Override
        public long getId(User object) {
            return object.Id;
        }
    }

}
