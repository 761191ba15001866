/*
 * Writes Plan objects into the ObjectBox database with property ids taken from Plan_. Because Plan
 * has only six persisted properties, put sends them all in one collect call that is flagged as
 * both first and complete. It then stores the returned id back on the entity. The Factory lets
 * ObjectBox create a cursor for each transaction.
 */
package com.lorrolin.studyroom.Model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor of Plan
 */
public final class PlanCursor extends Cursor<Plan>
{

    /**
     * ObjectBox creates one cursor per transaction through this factory.
     */
    static final class Factory implements CursorFactory<Plan> {

        @Override
        public Cursor<Plan> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new PlanCursor(tx, cursorHandle, boxStore);
        }
    }
    private final static Plan_.PlanIdGetter ID_GETTER = Plan_.__ID_GETTER;

    private final static int __ID_globalId = Plan_.globalId.id;
    private final static int __ID_title = Plan_.title.id;
    private final static int __ID_target = Plan_.target.id;
    private final static int __ID_minuteUnit = Plan_.minuteUnit.id;
    private final static int __ID_isDeleted = Plan_.isDeleted.id;
    private final static int __ID_createDate = Plan_.createDate.id;

    public PlanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Plan_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Plan entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of this object within its box.
     */
    @Override
    public final long put(Plan entity) {
        String globalId = entity.getGlobalId();
        int __id1 = globalId != null ? __ID_globalId : 0;
        String title = entity.getTitle();
        int __id2 = title != null ? __ID_title : 0;

        // The single call carries the entity id, which is 0 for a new plan. Null strings are
        // skipped through id 0, and the two booleans are encoded as 1 or 0. The done field is not
        // written.
        long id = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, globalId, __id2, title, 0, null, 0, null,
                __ID_createDate, entity.getCreateDate(), __ID_target, entity.getTarget(), __ID_minuteUnit, entity.getMinuteUnit() ? 1 : 0,
                __ID_isDeleted, entity.isDeleted() ? 1 : 0, 0, 0, 0, 0,
                0, 0, 0, 0);
        // Keeps the assigned id on the object so that later puts update the same row.
        entity.setId(id);
        return id;
    }
}
