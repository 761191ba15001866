/*
 * Writes AppLockerConditions objects into ObjectBox by streaming their field values to the native
 * cursor in several batched calls. The static __ID_ constants copy property ids from
 * AppLockerConditions_, so the cursor and that metadata class must agree on every id. put opens a
 * multi-call write with PUT_FLAG_FIRST and adds values in middle calls. It closes the write with
 * PUT_FLAG_COMPLETE, which returns the stored id and writes it back to the entity. The nested
 * Factory is what AppLockerConditions_ hands out to build these cursors for a transaction.
 */
package com.lorrolin.studyroom.Model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for entity {@link AppLockerConditions}. A cursor allows you to store (put) Objects, remove them, query for them and more.
 */
public final class AppLockerConditionsCursor extends Cursor<AppLockerConditions> {
    /**
     * Shared id reader from AppLockerConditions_; getId delegates to it, so the id is read from
     * the entity's public id field.
     */
    private final static AppLockerConditions_.AppLockerConditionsIdGetter ID_GETTER = AppLockerConditions_.__ID_GETTER;

    /**
     * These are model property ids, not ordinals: globalId has ordinal 1 but id 16 in
     * AppLockerConditions_, and values are written under the id.
     */
    private final static int __ID_globalId = AppLockerConditions_.globalId.id;
    private final static int __ID_startHour = AppLockerConditions_.startHour.id;
    private final static int __ID_lockDurationHours = AppLockerConditions_.lockDurationHours.id;
    private final static int __ID_activityDurationMinutes = AppLockerConditions_.activityDurationMinutes.id;
    private final static int __ID_activityType = AppLockerConditions_.activityType.id;
    private final static int __ID_penaltyCoin = AppLockerConditions_.penaltyCoin.id;
    private final static int __ID_limitationsEndMomentMs = AppLockerConditions_.limitationsEndMomentMs.id;
    private final static int __ID_unlockOnBreak = AppLockerConditions_.unlockOnBreak.id;
    private final static int __ID_todoConditionEnabled = AppLockerConditions_.todoConditionEnabled.id;
    private final static int __ID_dailyPlanConditionEnabled = AppLockerConditions_.dailyPlanConditionEnabled.id;
    private final static int __ID_weekDays = AppLockerConditions_.weekDays.id;
    private final static int __ID_blackList = AppLockerConditions_.blackList.id;
    private final static int __ID_lockMsgSending = AppLockerConditions_.lockMsgSending.id;
    private final static int __ID_applied = AppLockerConditions_.applied.id;
    private final static int __ID_cancel = AppLockerConditions_.cancel.id;
    private final static int __ID_orderedBy = AppLockerConditions_.orderedBy.id;
    private final static int __ID_startMomentMs = AppLockerConditions_.startMomentMs.id;
    private final static int __ID_cancelMomentMs = AppLockerConditions_.cancelMomentMs.id;

    public AppLockerConditionsCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AppLockerConditions_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(AppLockerConditions entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(AppLockerConditions entity) {
        // A null weekDays array gets property id 0, which marks the slot as empty so no value is
        // written for it.
        int[] __array_weekDays = entity.weekDays;
        int __id_weekDays = __array_weekDays != null ? __ID_weekDays : 0;

        // Starts the write, so it must come first because it carries PUT_FLAG_FIRST.
        collectIntArray(cursor, 0, PUT_FLAG_FIRST, __id_weekDays, __array_weekDays);
        // Middle batch with flag 0: the four object slots are placeholders (id 0, null), and the
        // four trailing zeros fill unused slots too.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_globalId, entity.globalId, __ID_limitationsEndMomentMs, entity.limitationsEndMomentMs, __ID_orderedBy, entity.orderedBy,
                __ID_startHour, entity.startHour, __ID_lockDurationHours, entity.lockDurationHours, __ID_activityDurationMinutes, entity.activityDurationMinutes,
                0, 0, 0, 0);
        // Second middle batch; activityType is an int passed in a long slot, and booleans are
        // encoded as 1 or 0 here and below.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_startMomentMs, entity.startMomentMs, __ID_cancelMomentMs, entity.cancelMomentMs, __ID_activityType, entity.activityType,
                __ID_penaltyCoin, entity.penaltyCoin, __ID_unlockOnBreak, entity.unlockOnBreak ? 1 : 0, __ID_todoConditionEnabled, entity.todoConditionEnabled ? 1 : 0,
                0, 0, 0, 0);
        // Only this final call passes entity.id and PUT_FLAG_COMPLETE; an id of 0 lets the store
        // assign a new one. Any new property must be written before this call.
        long __insertedId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null,
                __ID_dailyPlanConditionEnabled, entity.dailyPlanConditionEnabled ? 1 : 0, __ID_blackList, entity.blackList ? 1 : 0, __ID_lockMsgSending, entity.lockMsgSending ? 1 : 0,
                __ID_applied, entity.applied ? 1 : 0, __ID_cancel, entity.cancel ? 1 : 0, 0, 0,
                0, 0, 0, 0);
        // Writing the id back lets a later put of the same object update the record instead of
        // inserting a new one.
        entity.id = __insertedId;
        return __insertedId;
    }

    /**
     * Returned by AppLockerConditions_.getCursorFactory so the store can create a cursor per
     * transaction.
     */
    static final class Factory implements CursorFactory<AppLockerConditions> {
        @Override
        public Cursor<AppLockerConditions> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AppLockerConditionsCursor(tx, cursor, boxStore);
        }
    }
}
