/*
 * Writes PlantChange objects into the ObjectBox store. The store gets a cursor through the nested
 * Factory and reads ids through the getter held by PlantChange_. put sends the properties in three
 * ordered calls: four of the five strings first, then savedAt with the time, coin, price-unit,
 * type and flag fields, then the remaining floats together with the key, after which the stored id
 * comes back. Property ids are copied from the PlantChange_ metadata when the class loads.
 */
package com.lorrolin.studyroom.Model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class PlantChangeCursor extends Cursor<PlantChange> {

    private final static PlantChange_.PlantChangeIdGetter ID_GETTER = PlantChange_.__ID_GETTER;

    /**
     * Each __ID_ constant is the property id of one field, read once at class load; put pairs each
     * value with one of these so the store knows which property the value fills.
     */
    private final static int __ID_globalId = PlantChange_.globalId.id;
    private final static int __ID_title = PlantChange_.title.id;
    private final static int __ID_gainedCoin = PlantChange_.gainedCoin.id;
    private final static int __ID_gainedCoinDec = PlantChange_.gainedCoinDec.id;
    private final static int __ID_isDecimal = PlantChange_.isDecimal.id;
    private final static int __ID_gainedScore = PlantChange_.gainedScore.id;
    private final static int __ID_totalScore = PlantChange_.totalScore.id;
    private final static int __ID_dateMs = PlantChange_.dateMs.id;
    private final static int __ID_vipEndDateMs = PlantChange_.vipEndDateMs.id;
    private final static int __ID_priceIfPurchased = PlantChange_.priceIfPurchased.id;
    private final static int __ID_priceUnitIfPurchased = PlantChange_.priceUnitIfPurchased.id;
    private final static int __ID_priceUnitStrIfPurchased = PlantChange_.priceUnitStrIfPurchased.id;
    private final static int __ID_scoreType = PlantChange_.scoreType.id;
    private final static int __ID_extra = PlantChange_.extra.id;
    private final static int __ID_savedAt = PlantChange_.savedAt.id;

    public PlantChangeCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PlantChange_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(PlantChange entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The ID of the Object within its box.
     */
    @Override
    public long put(PlantChange entity) {
        String globalId = entity.getGlobalId();
        // A null string gets property id 0 instead of its own, so the store leaves that property
        // unset; the other three strings follow the same rule.
        int __id1 = globalId != null ? __ID_globalId : 0;
        String title = entity.getTitle();
        int __id2 = title != null ? __ID_title : 0;
        String priceUnitStrIfPurchased = entity.getPriceUnitStrIfPurchased();
        int __id6 = priceUnitStrIfPurchased != null ? __ID_priceUnitStrIfPurchased : 0;
        String extra = entity.getExtra();
        int __id14 = extra != null ? __ID_extra : 0;

        // Properties are written in three chunks; the last call completes the put and yields the ID.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, globalId, __id2, title, __id6, priceUnitStrIfPurchased, __id14, extra);

        // The first call already carries four strings, so savedAt goes in the string slot of the
        // second call.
        String savedAt = entity.getSavedAt();
        int __id15 = savedAt != null ? __ID_savedAt : 0;

        // Flag 0 marks a middle chunk that neither starts nor finishes the put. isDecimal goes in
        // as 1 or 0, and zero ids pad the unused slots.
        collect313311(cursor, 0, 0,
                __id15, savedAt, 0, null, 0, null, 0, null,
                __ID_dateMs, entity.getDateMs(),
                __ID_vipEndDateMs, entity.getVipEndDateMs(),
                __ID_gainedCoin, entity.getGainedCoin(),
                __ID_priceUnitIfPurchased, entity.getPriceUnitIfPurchased(),
                __ID_scoreType, entity.getScoreType(),
                __ID_isDecimal, entity.isDecimal() ? 1 : 0,
                __ID_gainedCoinDec, entity.getGainedCoinDec(),
                0, 0);

        // Only this last call passes entity.id as the key. When that id is 0 the store assigns a
        // new one, and the assignment writes it back onto the object, so a later put of the same
        // object updates its record. The three floats end the write.
        return entity.id = collect002033(cursor, entity.id, PUT_FLAG_COMPLETE,
                0, 0, 0, 0,
                __ID_gainedScore, entity.getGainedScore(),
                __ID_totalScore, entity.getTotalScore(),
                __ID_priceIfPurchased, entity.getPriceIfPurchased(),
                0, 0, 0, 0, 0, 0);
    }

    /**
     * CursorFactory creating cursors for PlantChange.
     */
    static final class Factory implements CursorFactory<PlantChange> {
        @Override
        public Cursor<PlantChange> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            // Hands the store a new cursor bound to the given transaction and native cursor
            // handle.
            return new PlantChangeCursor(tx, cursor, boxStore);
        }
    }
}
