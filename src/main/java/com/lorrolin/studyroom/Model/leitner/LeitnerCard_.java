/*
 * Describes the LeitnerCard entity to ObjectBox. Each static Property pairs an ordinal (its
 * position in __ALL_PROPERTIES) with a model property id, a Java type and a field name. Query code
 * such as LeitnerCategory's builders filters and sorts through these constants. The EntityInfo
 * methods hand back the shared static values, the id getter reads ids from live objects, and the
 * leitnerCategory relation ties the leitnerCategoryId property to the card's ToOne. Static fields
 * initialize in textual order, so __INSTANCE must stay above the properties and relation that pass
 * it to their constructors, or they would receive null.
 */
package com.lorrolin.studyroom.Model.leitner;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

/**
 * Properties for entity "LeitnerCard". Can be used for QueryBuilder and for referencing DB names.
 */
public final class LeitnerCard_ implements EntityInfo<LeitnerCard> {

    /**
     * getDbName and getEntityName return this same literal rather than reading the constant, so a
     * rename has to touch all three places.
     */
    public static final String __DB_NAME = "LeitnerCard";

    /**
     * getEntityId returns the literal 14 instead of this constant, so the two must change
     * together.
     */
    public static final int __ENTITY_ID = 14;

    public static final String __ENTITY_NAME = "LeitnerCard";

    public static final Class<LeitnerCard> __ENTITY_CLASS = LeitnerCard.class;

    public static final CursorFactory<LeitnerCard> __CURSOR_FACTORY = new LeitnerCardCursor.Factory();

    static final LeitnerCardIdGetter __ID_GETTER = new LeitnerCardIdGetter();

    /**
     * Single shared instance that every Property and the relation below name as their owning
     * entity.
     */
    public final static LeitnerCard_ __INSTANCE = new LeitnerCard_();

    /**
     * Arguments are owner, ordinal, model property id, Java type and name. The ordinal matches the
     * position in __ALL_PROPERTIES, but the id does not follow it: archive has ordinal 17 but id
     * 21, and leitnerCategoryId has ordinal 20 but id 16, so neither number can be derived from
     * the other.
     */
    public static final Property<LeitnerCard> frontImage = new Property<>(__INSTANCE, 0, 1, String.class, "frontImage");

    public static final Property<LeitnerCard> dateMs = new Property<>(__INSTANCE, 1, 2, long.class, "dateMs");

    public static final Property<LeitnerCard> extra = new Property<>(__INSTANCE, 2, 3, String.class, "extra");

    public static final Property<LeitnerCard> savedAt = new Property<>(__INSTANCE, 3, 4, String.class, "savedAt");

    public static final Property<LeitnerCard> text = new Property<>(__INSTANCE, 4, 5, String.class, "text");

    public static final Property<LeitnerCard> tag = new Property<>(__INSTANCE, 5, 6, String.class, "tag");

    public static final Property<LeitnerCard> title = new Property<>(__INSTANCE, 6, 7, String.class, "title");

    public static final Property<LeitnerCard> backImage = new Property<>(__INSTANCE, 7, 8, String.class, "backImage");

    /**
     * The key property: __ID_PROPERTY points here, and getIdGetter reads the same value from
     * objects through getId().
     */
    public static final Property<LeitnerCard> id = new Property<>(__INSTANCE, 8, 9, long.class, "id", true, "id");

    public static final Property<LeitnerCard> globalId = new Property<>(__INSTANCE, 9, 10, String.class, "globalId");

    public static final Property<LeitnerCard> step = new Property<>(__INSTANCE, 10, 11, int.class, "step");

    public static final Property<LeitnerCard> stepChangeDateMs = new Property<>(__INSTANCE, 11, 12, long.class, "stepChangeDateMs");

    public static final Property<LeitnerCard> wrongCount = new Property<>(__INSTANCE, 12, 13, int.class, "wrongCount");

    public static final Property<LeitnerCard> correctCount = new Property<>(__INSTANCE, 13, 14, int.class, "correctCount");

    /**
     * LeitnerCategory's queries match this long against their own leitnerCategoryShortcutId; it is
     * separate from the leitnerCategoryId relation key below.
     */
    public static final Property<LeitnerCard> leitnerCategoryShortcut = new Property<>(__INSTANCE, 14, 15, long.class, "leitnerCategoryShortcut");

    public static final Property<LeitnerCard> editBack = new Property<>(__INSTANCE, 15, 17, String.class, "editBack");

    public static final Property<LeitnerCard> preArchiveStep = new Property<>(__INSTANCE, 16, 20, int.class, "preArchiveStep");

    public static final Property<LeitnerCard> archive = new Property<>(__INSTANCE, 17, 21, int.class, "archive");

    public static final Property<LeitnerCard> star = new Property<>(__INSTANCE, 18, 18, int.class, "star");

    public static final Property<LeitnerCard> staredDateMs = new Property<>(__INSTANCE, 19, 19, long.class, "staredDateMs");

    public static final Property<LeitnerCard> leitnerCategoryId = new Property<>(__INSTANCE, 20, 16, long.class, "leitnerCategoryId", true);

    /**
     * Entries sit in ordinal order from 0 to 20, so the index of each entry equals the first
     * number in its declaration.
     */
    @SuppressWarnings("unchecked")
    public static final Property<LeitnerCard>[] __ALL_PROPERTIES = new Property[]{
            frontImage,
            dateMs,
            extra,
            savedAt,
            text,
            tag,
            title,
            backImage,
            id,
            globalId,
            step,
            stepChangeDateMs,
            wrongCount,
            correctCount,
            leitnerCategoryShortcut,
            editBack,
            preArchiveStep,
            archive,
            star,
            staredDateMs,
            leitnerCategoryId
    };

    public static final Property<LeitnerCard> __ID_PROPERTY = id;

    /**
     * Links a card to its LeitnerCategory through leitnerCategoryId. The getter lets ObjectBox
     * reach each card's ToOne, whose target LeitnerCatRvItem sets directly when it builds today's
     * review list.
     */
    public static final RelationInfo<LeitnerCard, LeitnerCategory> leitnerCategory =
            new RelationInfo<>(__INSTANCE, LeitnerCategory_.__INSTANCE,
                    leitnerCategoryId, new ToOneGetter<LeitnerCard, LeitnerCategory>() {
                @Override
                public ToOne<LeitnerCategory> getToOne(LeitnerCard entity) {
                    return entity.getLeitnerCategory();
                }
            });


    @Override
    public Property<LeitnerCard>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<LeitnerCard> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<LeitnerCard> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<LeitnerCard> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "LeitnerCard";
    }

    @Override
    public Class<LeitnerCard> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return 14;
    }

    @Override
    public String getEntityName() {
        return "LeitnerCard";
    }

    /**
     * Returns the id through LeitnerCard.getId(); getIdGetter hands out the single static instance
     * of this class.
     */
    static final class LeitnerCardIdGetter implements IdGetter<LeitnerCard> {
        @Override
        public long getId(LeitnerCard object) {
            return object.getId();
        }
    }
}
