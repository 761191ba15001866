/*
 * Writes Pomodoro entities into ObjectBox and attaches each written entity to the store. put runs
 * in a fixed order. It first stores a pomoSubject target that still needs storing. It then sends
 * the fields in two collect313311 calls: each call has room for six integer values, and the entity
 * has twelve. Finally it writes the assigned id back into the entity and sets its __boxStore.
 */
package com.lorrolin.studyroom.Model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Cursor implementation for "Pomodoro". Operates on a single {@link Cursor}.
 */
public final class PomodoroCursor extends Cursor<Pomodoro> {
    private static final Pomodoro_.PomodoroIdGetter ID_GETTER = Pomodoro_.__ID_GETTER;

    private final static int __ID_gregDate = Pomodoro_.gregDate.id;
    private final static int __ID_timerMode = Pomodoro_.timerMode.id;
    private final static int __ID_activityType = Pomodoro_.activityType.id;
    private final static int __ID_pomoDurationMinute = Pomodoro_.pomoDurationMinute.id;
    private final static int __ID_isSynced = Pomodoro_.isSynced.id;
    private final static int __ID_globalId = Pomodoro_.globalId.id;
    private final static int __ID_group = Pomodoro_.group.id;
    private final static int __ID_finishTime = Pomodoro_.finishTime.id;
    private final static int __ID_willFinishAt = Pomodoro_.willFinishAt.id;
    private final static int __ID_manuallyAdded = Pomodoro_.manuallyAdded.id;
    private final static int __ID_isPending = Pomodoro_.isPending.id;
    private final static int __ID_remainedMsWhenPaused = Pomodoro_.remainedMsWhenPaused.id;
    private final static int __ID_isPaused = Pomodoro_.isPaused.id;
    private final static int __ID_pomoSubjectId = Pomodoro_.pomoSubjectId.id;

    public PomodoroCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Pomodoro_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Pomodoro entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Pomodoro entity) {
        // store a new relation target before the relation id is written
        {
            ToOne<PomoSubject> pomoSubject = entity.getPomoSubject();
            // Skipped when the relation object is null or needs no put; otherwise the target is
            // written through a PomoSubject cursor from the same transaction.
            if (pomoSubject != null && pomoSubject.internalRequiresPutTarget()) {
                Cursor<PomoSubject> targetCursorPomoSubject = getRelationTargetCursor(PomoSubject.class);
                try {
                    pomoSubject.internalPutTarget(targetCursorPomoSubject);
                } finally {
                    // Closed in finally so the target cursor is released even when storing the
                    // target throws.
                    targetCursorPomoSubject.close();
                }
            }
        }

        ToOne<PomoSubject> pomoSubject = entity.getPomoSubject();
        long __assignedId;

        String gregDate = entity.getGregDate();
        // A null string gets property id 0, so the collect call skips it.
        int __id9 = gregDate!=null? __ID_gregDate : 0;


        String globalId = entity.getGlobalId();
        int __id1 = globalId != null ? __ID_globalId : 0;

        // Flag 1 opens the put, and key 0 is passed because the entity id matters only on the
        // final call. This call carries both strings and six integer values, with booleans as 1 or
        // 0.
        collect313311(cursor, 0, 1, __id1, globalId, __id9, gregDate, 0, null, 0, null
                , __ID_group, entity.getGroup(), __ID_finishTime, entity.getFinishTime()
                , __ID_willFinishAt, entity.getWillFinishAt(), __ID_pomoDurationMinute
                , entity.getPomoDurationMinute(), __ID_activityType, entity.getActivityType(), __ID_isSynced
                , entity.isSynced() ? 1 : 0, 0, 0, 0, 0);

        // Flag 2 completes the put with the entity's id and the remaining six integer values,
        // including the relation's target id, and returns the id the store assigned.
        __assignedId = collect313311(cursor, entity.id, 2,  0, null, 0, null,0, null, 0, null
                , __ID_remainedMsWhenPaused, entity.getRemainedMsWhenPaused()
                , __ID_pomoSubjectId, pomoSubject.getTargetId()
                , __ID_manuallyAdded, entity.isManuallyAdded() ? 1 : 0
                , __ID_isPending, entity.isPending() ? 1 : 0
                , __ID_isPaused, entity.isPaused() ? 1 : 0
                , __ID_timerMode, entity.isTimerMode() ?1 : 0
                , 0, 0, 0, 0);

        entity.id = __assignedId;
        // Attaching after the id is set lets the pomoSubject relation on this same object load its
        // target from the store.
        attachEntity(entity);
        return __assignedId;
    }

    private void attachEntity(Pomodoro entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Internal
    static final class Factory implements CursorFactory<Pomodoro> {
        @Override
        public Cursor<Pomodoro> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PomodoroCursor(tx, cursor, boxStore);
        }
    }
}
