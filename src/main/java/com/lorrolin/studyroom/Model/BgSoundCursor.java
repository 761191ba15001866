/*
 * Writes BgSound objects to ObjectBox through the native cursor in three calls: two batches of
 * four strings, then a final call with the two booleans and the id. Property ids come from
 * BgSound_, and the id the store assigns is set back on the object before put returns. Factory
 * lets BgSound_ create one cursor per transaction.
 */
package com.lorrolin.studyroom.Model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for entity {@link BgSound}. A cursor allows you to store (put) Objects, remove them, query for them and more.
 */
public final class BgSoundCursor extends Cursor<BgSound> {
    /**
     * Reused from BgSound_; it reads the id through getId.
     */
    private final static BgSound_.BgSoundIdGetter ID_GETTER = BgSound_.__ID_GETTER;

    private final static int __ID_createdAt = BgSound_.createdAt.id;
    private final static int __ID_ref = BgSound_.ref.id;
    private final static int __ID_countryCode = BgSound_.countryCode.id;
    private final static int __ID_link = BgSound_.link.id;
    private final static int __ID_title = BgSound_.title.id;
    private final static int __ID_desc = BgSound_.desc.id;
    private final static int __ID_enDesc = BgSound_.enDesc.id;
    private final static int __ID_activityType = BgSound_.activityType.id;
    private final static int __ID_userAdded = BgSound_.userAdded.id;
    private final static int __ID_isFave = BgSound_.isFave.id;

    public BgSoundCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BgSound_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(BgSound entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(BgSound entity) {
        String createdAt = entity.getCreatedAt();
        // A null string maps to property id 0, so that slot is skipped and nothing is stored for
        // the field; the same pattern repeats for each string below.
        int __id1 = createdAt != null ? __ID_createdAt : 0;
        String ref = entity.getRef();
        int __id2 = ref != null ? __ID_ref : 0;
        String countryCode = entity.getCountryCode();
        int __id3 = countryCode != null ? __ID_countryCode : 0;
        String link = entity.getLink();
        int __id4 = link != null ? __ID_link : 0;

        // PUT_FLAG_FIRST opens the write, so this batch has to run before the others.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, createdAt, __id2, ref, __id3, countryCode, __id4, link);

        String title = entity.getTitle();
        int __id5 = title != null ? __ID_title : 0;
        String desc = entity.getDesc();
        int __id6 = desc != null ? __ID_desc : 0;
        String enDesc = entity.getEnDesc();
        int __id7 = enDesc != null ? __ID_enDesc : 0;
        String activityType = entity.getActivityType();
        int __id8 = activityType != null ? __ID_activityType : 0;

        // Flag 0 continues the same write with the remaining four strings.
        collect400000(cursor, 0, 0,
                __id5, title, __id6, desc, __id7, enDesc, __id8, activityType);

        // Closes the write with PUT_FLAG_COMPLETE and the current id. Booleans are stored as 1 or
        // 0, and the trailing zeros are unused slots.
        long __assignedId = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __ID_userAdded, entity.isUserAdded() ? 1 : 0, __ID_isFave, entity.isFave() ? 1 : 0, 0, 0, 0, 0);
        // Writing back the id turns a later put of the same object into an update.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<BgSound> {
        @Override
        public Cursor<BgSound> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BgSoundCursor(tx, cursor, boxStore);
        }
    }
}
