/*
 * Describes the UserInfo entity to ObjectBox: its names, entity id 17, ten Property constants, the
 * cursor factory and the id reader. Static fields are initialised in declaration order, so
 * __INSTANCE already exists when each Property constructor receives it. The EntityInfo getters
 * only return these constants.
 */
package com.lorrolin.studyroom.Model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "UserInfo". Can be used for QueryBuilder and for referencing DB names.
 */
public final class UserInfo_ implements EntityInfo<UserInfo> {

    public static final String __ENTITY_NAME = "UserInfo";

    public static final String __DB_NAME = "UserInfo";

    public static final int __ENTITY_ID = 17;

    public static final Class<UserInfo> __ENTITY_CLASS = UserInfo.class;

    /**
     * Cursors for this entity come from UserInfoCursor, so that class must exist alongside this
     * one.
     */
    public static final CursorFactory<UserInfo> __CURSOR_FACTORY = new UserInfoCursor.Factory();
    
    static final UserInfoIdGetter __ID_GETTER = new UserInfoIdGetter();

    public final static UserInfo_ __INSTANCE = new UserInfo_();

    /**
     * In each Property the first number is its index in __ALL_PROPERTIES and the second its
     * property id; the true flag marks this long field as the id, which __ID_PROPERTY and
     * UserInfoIdGetter also point to.
     */
    public final static Property<UserInfo> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<UserInfo> eduState = new Property<>(__INSTANCE, 1, 2, int.class, "eduState");

    public final static Property<UserInfo> schoolGrade = new Property<>(__INSTANCE, 2, 3, int.class, "schoolGrade");

    public final static Property<UserInfo> fieldId = new Property<>(__INSTANCE, 3, 4, int.class, "fieldId");

    public final static Property<UserInfo> gradeId = new Property<>(__INSTANCE, 4, 5, int.class, "gradeId");

    public final static Property<UserInfo> majorId = new Property<>(__INSTANCE, 5, 6, int.class, "majorId");

    public final static Property<UserInfo> provinceId = new Property<>(__INSTANCE, 6, 7, int.class, "provinceId");

    public final static Property<UserInfo> universityId = new Property<>(__INSTANCE, 7, 8, int.class, "universityId");

    public final static Property<UserInfo> purposeId = new Property<>(__INSTANCE, 8, 9, int.class, "purposeId");

    public final static Property<UserInfo> purposeText = new Property<>(__INSTANCE, 9, 10, String.class, "purposeText");

    /**
     * Entries must stay in the order of each Property's first number, id at 0 through purposeText
     * at 9.
     */
    @SuppressWarnings("unchecked")
    public final static Property<UserInfo>[] __ALL_PROPERTIES = new Property[]{
        id,
        eduState,
        schoolGrade,
        fieldId,
        gradeId,
        majorId,
        provinceId,
        universityId,
        purposeId,
        purposeText
    };
    
    public final static Property<UserInfo> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<UserInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<UserInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<UserInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<UserInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<UserInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the id field directly, so that field in UserInfo must be visible from this package.
     */
    static final class UserInfoIdGetter implements IdGetter<UserInfo> {
        @Override
        public long getId(UserInfo object) {
            return object.id;
        }
    }

}
