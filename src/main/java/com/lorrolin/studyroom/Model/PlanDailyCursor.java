/*
 * Writes PlanDaily objects into an ObjectBox store. The store gets a cursor through the nested
 * Factory and reads each object's id through the getter shared with PlanDaily_. put sends every
 * property to the native cursor in two ordered calls. The property ids it sends are copied from
 * the PlanDaily_ metadata when the class loads, so both classes must describe the same set of
 * properties.
 */
package com.lorrolin.studyroom.Model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class PlanDailyCursor extends Cursor<PlanDaily> {

    /**
     * Shared with PlanDaily_, so getId here and the entity metadata both read the same public id
     * field.
     */
    private final static PlanDaily_.PlanDailyIdGetter ID_GETTER = PlanDaily_.__ID_GETTER;

    /**
     * Each __ID_ constant is the property id of one field, read once at class load; put pairs each
     * value with one of these so the store knows which property the value fills.
     */
    private final static int __ID_globalId = PlanDaily_.globalId.id;
    private final static int __ID_title = PlanDaily_.title.id;
    private final static int __ID_target = PlanDaily_.target.id;
    private final static int __ID_minuteUnit = PlanDaily_.minuteUnit.id;
    private final static int __ID_isDeleted = PlanDaily_.isDeleted.id;
    private final static int __ID_day1 = PlanDaily_.day1.id;
    private final static int __ID_day2 = PlanDaily_.day2.id;
    private final static int __ID_day3 = PlanDaily_.day3.id;
    private final static int __ID_day4 = PlanDaily_.day4.id;
    private final static int __ID_day5 = PlanDaily_.day5.id;
    private final static int __ID_day6 = PlanDaily_.day6.id;
    private final static int __ID_day7 = PlanDaily_.day7.id;
    private final static int __ID_createDate = PlanDaily_.createDate.id;

    public PlanDailyCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PlanDaily_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(PlanDaily entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The ID of the Object within its box.
     */
    @Override
    public long put(PlanDaily entity) {
        String globalId = entity.getGlobalId();
        // A null string is sent with property id 0 instead of its real id, so the store leaves
        // that property unset rather than writing a value; title below follows the same rule.
        int __id1 = globalId != null ? __ID_globalId : 0;
        String title = entity.getTitle();
        int __id2 = title != null ? __ID_title : 0;

        // Properties are written in two chunks; the second call completes the put and yields the ID.
        collect313311(cursor, 0, PUT_FLAG_FIRST,
                __id1, globalId, __id2, title, 0, null, 0, null,
                __ID_createDate, entity.getCreateDate(),
                __ID_target, entity.getTarget(),
                __ID_minuteUnit, entity.isMinuteUnit() ? 1 : 0,
                __ID_isDeleted, entity.isDeleted() ? 1 : 0,
                __ID_day1, entity.isDay1() ? 1 : 0,
                __ID_day2, entity.isDay2() ? 1 : 0,
                0, 0, 0, 0);

        // Only this second call passes entity.id as the key. When that id is 0 the store assigns a
        // new one, and the assignment writes the stored id back onto the object, so a later put of
        // the same object updates its record. Booleans go in as 1 or 0, and zero ids pad the slots
        // this entity does not use.
        return entity.id = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null,
                __ID_day3, entity.isDay3() ? 1 : 0,
                __ID_day4, entity.isDay4() ? 1 : 0,
                __ID_day5, entity.isDay5() ? 1 : 0,
                __ID_day6, entity.isDay6() ? 1 : 0,
                __ID_day7, entity.isDay7() ? 1 : 0,
                0, 0, 0, 0, 0, 0);
    }

    /**
     * CursorFactory creating cursors for PlanDaily.
     */
    static final class Factory implements CursorFactory<PlanDaily> {
        /**
         * PlanDaily_.__CURSOR_FACTORY holds an instance of this factory, and the store calls it
         * with the transaction and the native cursor handle.
         */
        @Override
        public Cursor<PlanDaily> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PlanDailyCursor(tx, cursor, boxStore);
        }
    }
}
