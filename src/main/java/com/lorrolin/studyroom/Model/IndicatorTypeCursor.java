/*
 * Writes IndicatorType objects into the ObjectBox store using the property ids declared in
 * IndicatorType_. The nested Factory creates the cursor for a transaction, and put stores all
 * fields in a single call and writes the resulting id back into the entity.
 */
package com.lorrolin.studyroom.Model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

@SuppressWarnings("unused")
public final class IndicatorTypeCursor extends Cursor<IndicatorType> {
    private static final IndicatorType_.IndicatorTypeIdGetter ID_GETTER = IndicatorType_.__ID_GETTER;

    private final static int __ID_title = IndicatorType_.title.id;
    private final static int __ID_activityType = IndicatorType_.activityType.id;
    private final static int __ID_suggestedMaxValue = IndicatorType_.suggestedMaxValue.id;

    public IndicatorTypeCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, IndicatorType_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(IndicatorType entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @noinspection ConstantConditions
     */
    @Override
    public final long put(IndicatorType entity) {
        String title = entity.getTitle();
        // A null title maps to property id 0, an empty slot, so the title is skipped.
        int __id2 = title != null ? __ID_title : 0;

        // All fields fit one call, one string slot and two int slots, with the other slots set to
        // 0 or null. The entity's own id is passed, so the assignable ids from
        // Indicator.getIndicatorTypes, such as 10, 20 and 30, are kept.
        long __assignedId = collect313311(cursor, entity.id, 3, __id2, title, 0, null, 0, null, 0, null,
                __ID_activityType, entity.getActivityType(),
                __ID_suggestedMaxValue, entity.getSuggestedMaxValue(),
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        // set before return
        entity.id = __assignedId;
        return __assignedId;
    }

    @SuppressWarnings("unused")
    static final class Factory implements CursorFactory<IndicatorType> {
        @Override
        public Cursor<IndicatorType> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new IndicatorTypeCursor(tx, cursor, boxStore);
        }
    }
}
