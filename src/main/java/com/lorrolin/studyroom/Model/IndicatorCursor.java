/*
 * Writes Indicator objects into the ObjectBox store, mapping each field to the property id
 * declared in Indicator_. put reads every field through the entity's getters and hands them to the
 * store in two collect calls, then writes the assigned id back into the entity. The nested Factory
 * lets the store build this cursor for a transaction.
 */
package com.lorrolin.studyroom.Model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

@SuppressWarnings("unused")
public final class IndicatorCursor extends Cursor<Indicator> {
    private static final Indicator_.IndicatorIdGetter ID_GETTER = Indicator_.__ID_GETTER;

    /**
     * Property ids copied from Indicator_; the store identifies each field by these, not by its
     * name or position.
     */
    private final static int __ID_globalId = Indicator_.globalId.id;
    private final static int __ID_isSynced = Indicator_.isSynced.id;
    private final static int __ID_title = Indicator_.title.id;
    private final static int __ID_titleHashCode = Indicator_.titleHashCode.id;
    private final static int __ID_normalizedValue = Indicator_.normalizedValue.id;
    private final static int __ID_value = Indicator_.value.id;
    private final static int __ID_max = Indicator_.max.id;
    private final static int __ID_pomoSubjectId = Indicator_.pomoSubjectId.id;
    private final static int __ID_dateTime = Indicator_.dateTime.id;
    private final static int __ID_gregDate = Indicator_.gregDate.id;
    private final static int __ID_uniqueTitleHashCode = Indicator_.uniqueTitleHashCode.id;
    private final static int __ID_activityType = Indicator_.activityType.id;
    private final static int __ID_indicatorTypeId = Indicator_.indicatorTypeId.id;

    public IndicatorCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Indicator_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Indicator entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @noinspection ConstantConditions
     */
    @Override
    public final long put(Indicator entity) {
        // A null string gets property id 0, which marks its slot as empty, so the field is skipped
        // rather than stored.
        String globalId = entity.getGlobalId();
        int __id2 = globalId != null ? __ID_globalId : 0;
        String title = entity.getTitle();
        int __id4 = title != null ? __ID_title : 0;
        String gregDate = entity.getGregDate();
        int __id11 = gregDate != null ? __ID_gregDate : 0;

        // The first call opens the object with key 0 and carries the three strings, three longs,
        // three ints and normalizedValue; slots with id 0 are unused, and its return value is
        // ignored.
        collect313311(cursor, 0, 1, __id2, globalId, __id4, title, __id11, gregDate, 0, null,
                __ID_pomoSubjectId, entity.getPomoSubjectId(),
                __ID_dateTime, entity.getDateTime(),
                __ID_indicatorTypeId, entity.getIndicatorTypeId(),
                __ID_titleHashCode, entity.getTitleHashCode(),
                __ID_uniqueTitleHashCode, entity.getUniqueTitleHashCode(),
                __ID_activityType, entity.getActivityType(),
                __ID_normalizedValue, entity.getNormalizedValue(),
                0, 0);

        // The second call passes entity.id and carries the rest: isSynced as 1 or 0 in a long
        // slot, then value and max as floats. It returns the id the store used, a new one when
        // entity.id was 0.
        long __assignedId = collect002033(cursor, entity.id, 2,
                __ID_isSynced, entity.isSynced() ? 1 : 0,
                0, 0,
                __ID_value, entity.getValue(),
                __ID_max, entity.getMax(),
                0, 0, 0, 0, 0, 0, 0, 0);

        entity.id = __assignedId;
        return __assignedId;
    }

    @SuppressWarnings("unused")
    static final class Factory implements CursorFactory<Indicator> {
        @Override
        public Cursor<Indicator> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new IndicatorCursor(tx, cursor, boxStore);
        }
    }
}
