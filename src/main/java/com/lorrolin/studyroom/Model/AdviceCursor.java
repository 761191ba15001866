/*
 * Writes Advice objects into ObjectBox. The Factory creates a cursor for a transaction, and put
 * flattens an entity's fields into one native collect call keyed by the property ids held in
 * Advice_. Ids are read from and written to the entity's public id field.
 */
package com.lorrolin.studyroom.Model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for "Advice".
 */
@SuppressWarnings("unchecked")
public final class AdviceCursor extends Cursor<Advice> {
    private final static Advice_.AdviceIdGetter ID_GETTER = Advice_.__ID_GETTER;

    /**
     * Property ids are cached from Advice_ so put does not look them up on every write; they must
     * stay in step with the ids declared there.
     */
    private final static int __ID_text = Advice_.text.id;
    private final static int __ID_showDate = Advice_.showDate.id;
    private final static int __ID_isShown = Advice_.isShown.id;
    private final static int __ID_urgent = Advice_.urgent.id;
    private final static int __ID_durationDays = Advice_.durationDays.id;
    private final static int __ID_expireDate = Advice_.expireDate.id;
    private final static int __ID_showPomoCount = Advice_.showPomoCount.id;

    public AdviceCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Advice_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Advice entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Advice entity) {
        String text = entity.getText();
        // A null text is sent with property id 0, so the string slot is skipped instead of storing
        // null.
        int __id1 = text != null ? __ID_text : 0;

        // Each property is passed as an id and value pair, with booleans as 1 or 0, and the
        // remaining slots are padded with zero ids. The store returns the id it used, which is
        // written back so a new entity keeps its assigned id.
        long __assignedId = collect313311(cursor, entity.id, 3, __id1, text, 0, null, 0, null, 0, null, __ID_showDate, entity.getShowDate(), __ID_expireDate, entity.expireDate, __ID_durationDays, entity.getDurationDays(), __ID_showPomoCount, entity.getShowPomoCount(), __ID_isShown, entity.isShown() ? 1 : 0, __ID_urgent, entity.isUrgent() ? 1 : 0, 0, 0.0F, 0, 0.0);
        entity.id = __assignedId;

        return __assignedId;
    }

    static final class Factory implements CursorFactory<Advice> {
        @Override
        public Cursor<Advice> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new AdviceCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
