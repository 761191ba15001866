/*
 * Stores PurchasedLeitnerCategory objects in ObjectBox using the property IDs from
 * PurchasedLeitnerCategory_. Its two strings and two numbers fit in one native collect call, so
 * put opens and completes the write at once. A null string is sent with property ID 0 and skipped.
 * The returned id is written back through setId, and Factory lets the store create this cursor for
 * a transaction.
 */
package com.lorrolin.studyroom.Model.leitner;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Active entity cursor class.
 */
public final class PurchasedLeitnerCategoryCursor extends Cursor<PurchasedLeitnerCategory> {
    /**
     * Reads the id through getId(), not a field, because the entity keeps id private.
     */
    private static final PurchasedLeitnerCategory_.PurchasedLeitnerCategoryIdGetter ID_GETTER = PurchasedLeitnerCategory_.__ID_GETTER;

    // Property IDs; 0 is passed instead to skip putting a null value.
    private final static int __ID_hidden = PurchasedLeitnerCategory_.hidden.id;
    private final static int __ID_leitnerCategoryId = PurchasedLeitnerCategory_.leitnerCategoryId.id;
    private final static int __ID_purchasedAt = PurchasedLeitnerCategory_.purchasedAt.id;
    private final static int __ID_refreshedAt = PurchasedLeitnerCategory_.refreshedAt.id;


    public PurchasedLeitnerCategoryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PurchasedLeitnerCategory_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(PurchasedLeitnerCategory entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database table.
     */
    @Override
    public final long put(PurchasedLeitnerCategory entity) {
        String purchasedAt = entity.getPurchasedAt();
        // Example: a purchase with no purchasedAt gets __id3 = 0, so that slot is ignored while
        // refreshedAt can still be written.
        int __id3 = purchasedAt != null ? __ID_purchasedAt : 0;
        String refreshedAt = entity.getRefreshedAt();
        int __id4 = refreshedAt != null ? __ID_refreshedAt : 0;

        // PUT_FLAG_FIRST | PUT_FLAG_COMPLETE makes this single call the whole put. hidden is
        // stored as 1 or 0 in an int slot, and every other slot is unused.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id3, purchasedAt, __id4, refreshedAt, 0, null, 0, null,
                __ID_leitnerCategoryId, entity.getLeitnerCategoryId(), __ID_hidden, entity.isHidden() ? 1 : 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Stores the returned id, so a later put of this same object uses it.
        entity.setId(__assignedId);
        return __assignedId;

    }

    /**
     * Instantiated as PurchasedLeitnerCategory_.__CURSOR_FACTORY for the store to create cursors.
     */
    static final class Factory implements CursorFactory<PurchasedLeitnerCategory> {
        @Override
        public Cursor<PurchasedLeitnerCategory> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PurchasedLeitnerCategoryCursor(tx, cursor, boxStore);
        }
    }
}
