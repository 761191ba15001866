/*
 * Writes PomoSubject entities into ObjectBox in a single native collect313311 call and reads their
 * ids through the shared id getter from PomoSubject_. Besides the id, only globalId, title,
 * createDate and isDeleted are written; no other field of the class is passed.
 */
package com.lorrolin.studyroom.Model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for "PomoSubject". Operates on a single {@link Cursor}.
 */
public final class PomoSubjectCursor extends Cursor<PomoSubject> {
    private static final PomoSubject_.PomoSubjectIdGetter ID_GETTER = PomoSubject_.__ID_GETTER;

    /**
     * Property ids cached once from PomoSubject_, which the collect call uses to address each
     * value.
     */
    private final static int __ID_globalId = PomoSubject_.globalId.id;
    private final static int __ID_title = PomoSubject_.title.id;
    private final static int __ID_createDate = PomoSubject_.createDate.id;
    private final static int __ID_isDeleted = PomoSubject_.isDeleted.id;

    public PomoSubjectCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PomoSubject_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(PomoSubject entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(PomoSubject entity) {
        String globalId = entity.getGlobalId();
        // A null string gets property id 0 instead, and slots with id 0 are skipped; the unused
        // third string, byte array and numeric slots below also pass 0.
        int __id1 = globalId != null ? __ID_globalId : 0;
        // The raw field, since getTitle() shows the sleep subject as an emoji.
        String title = entity.title;
        int __id2 = title != null ? __ID_title : 0;

        // Flag 3 marks this call as both the first and the final part of the put. The store
        // returns the id it assigns, which is copied back into the entity so a new object learns
        // its id.
        long __assignedId = collect313311(cursor, entity.id, 3, __id1, globalId, __id2, title, 0, null, 0, null, __ID_createDate, entity.getCreateDate(), __ID_isDeleted, entity.isDeleted() ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.id = __assignedId;
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<PomoSubject> {
        @Override
        public Cursor<PomoSubject> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PomoSubjectCursor(tx, cursor, boxStore);
        }
    }
}
