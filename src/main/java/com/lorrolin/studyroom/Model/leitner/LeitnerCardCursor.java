/*
 * Writes a LeitnerCard into the ObjectBox store through a native cursor bound to one transaction.
 * put first saves a pending category target so that its id exists. It then sends the card's
 * properties in four collect calls: the first opens the put with PUT_FLAG_FIRST, the two middle
 * calls add values with flag 0, and the last closes it with PUT_FLAG_COMPLETE and returns the id.
 * The property ids it writes under are read once from LeitnerCard_ into static fields. The
 * assigned id and the store are set back on the entity before put returns.
 */
package com.lorrolin.studyroom.Model.leitner;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class LeitnerCardCursor extends Cursor<LeitnerCard> {
    /**
     * Builds a cursor from a transaction, a native cursor handle and a store, so the store can
     * create LeitnerCard cursors through this factory.
     */
    static final class Factory implements CursorFactory<LeitnerCard> {
        @Override
        public Cursor<LeitnerCard> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LeitnerCardCursor(tx, cursor, boxStore);
        }
    }

    /**
     * Shared id reader from LeitnerCard_ that getId delegates to.
     */
    private static final LeitnerCard_.LeitnerCardIdGetter ID_GETTER = LeitnerCard_.__ID_GETTER;

    /**
     * Property ids are taken from LeitnerCard_ once, at class load; put pairs each value with its
     * id so the store knows which property it fills.
     */
    private static final int __ID_frontImage = LeitnerCard_.frontImage.id;
    private static final int __ID_dateMs = LeitnerCard_.dateMs.id;
    private static final int __ID_extra = LeitnerCard_.extra.id;
    private static final int __ID_savedAt = LeitnerCard_.savedAt.id;
    private static final int __ID_text = LeitnerCard_.text.id;
    private static final int __ID_tag = LeitnerCard_.tag.id;
    private static final int __ID_title = LeitnerCard_.title.id;
    private static final int __ID_backImage = LeitnerCard_.backImage.id;
    private static final int __ID_globalId = LeitnerCard_.globalId.id;
    private static final int __ID_step = LeitnerCard_.step.id;
    private static final int __ID_stepChangeDateMs = LeitnerCard_.stepChangeDateMs.id;
    private static final int __ID_wrongCount = LeitnerCard_.wrongCount.id;
    private static final int __ID_correctCount = LeitnerCard_.correctCount.id;
    private static final int __ID_leitnerCategoryShortcut = LeitnerCard_.leitnerCategoryShortcut.id;
    private static final int __ID_editBack = LeitnerCard_.editBack.id;
    private static final int __ID_preArchiveStep = LeitnerCard_.preArchiveStep.id;
    private static final int __ID_archive = LeitnerCard_.archive.id;
    private static final int __ID_star = LeitnerCard_.star.id;
    private static final int __ID_staredDateMs = LeitnerCard_.staredDateMs.id;
    private static final int __ID_leitnerCategoryId = LeitnerCard_.leitnerCategoryId.id;


    public LeitnerCardCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LeitnerCard_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(LeitnerCard entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(LeitnerCard entity) {
        // a pending category target is stored first so its id can be written below
        ToOne<LeitnerCategory> leitnerCategory = entity.getLeitnerCategory();
        if (leitnerCategory != null && leitnerCategory.internalRequiresPutTarget()) {
            // The related-entity cursor is closed in finally, so it is released even when putting
            // the target throws.
            Cursor<LeitnerCategory> targetCursor = getRelationTargetCursor(LeitnerCategory.class);
            try {
                leitnerCategory.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String frontImage = entity.getFrontImage();
        // A property id of 0 tells collect to skip that slot, so a null string is left unwritten
        // instead of being stored; for example, a card with no front image sends id 0 with a null
        // value.
        int frontImageId = frontImage != null ? __ID_frontImage : 0;
        String extra = entity.getExtra();
        int extraId = extra != null ? __ID_extra : 0;
        String savedAt = entity.getSavedAt();
        int savedAtId = savedAt != null ? __ID_savedAt : 0;
        String text = entity.getText();
        int textId = text != null ? __ID_text : 0;

        // Takes up to four string properties per call; PUT_FLAG_FIRST with key 0 starts the
        // sequence that the later calls extend.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                frontImageId, frontImage, extraId, extra, savedAtId, savedAt, textId, text);

        String tag = entity.getTag();
        int tagId = tag != null ? __ID_tag : 0;
        String title = entity.getTitle();
        int titleId = title != null ? __ID_title : 0;
        String backImage = entity.getBackImage();
        int backImageId = backImage != null ? __ID_backImage : 0;
        String globalId = entity.getGlobalId();
        int globalIdId = globalId != null ? __ID_globalId : 0;

        collect400000(cursor, 0, 0,
                tagId, tag, titleId, title, backImageId, backImage, globalIdId, globalId);

        String editBack = entity.getEditBack();
        int editBackId = editBack != null ? __ID_editBack : 0;

        // Only editBack uses a string slot here; the zero ids with null values are unused slots,
        // and each number goes in as an id/value pair.
        collect313311(cursor, 0, 0,
                editBackId, editBack, 0, null, 0, null, 0, null,
                __ID_dateMs, entity.getDateMs(), __ID_stepChangeDateMs, entity.getStepChangeDateMs(), __ID_leitnerCategoryShortcut, entity.getLeitnerCategoryShortcut(), __ID_step, entity.getStep(), __ID_wrongCount, entity.getWrongCount(), __ID_correctCount, entity.getCorrectCount(),
                0, 0, 0, 0);

        // The key entity.getId() is passed only on the completing call; a key of 0 lets the store
        // assign a new id. The returned id is written back so that a later put updates the same
        // object instead of adding another.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null,
                __ID_staredDateMs, entity.getStaredDateMs(), __ID_leitnerCategoryId, entity.getLeitnerCategory().getTargetId(), __ID_preArchiveStep, entity.getPreArchiveStep(), __ID_archive, entity.getArchive(), __ID_star, entity.getStar(),
                0, 0,
                0, 0, 0, 0);
        entity.setId(__assignedId);

        // Links the saved entity to this cursor's store, which its relation accessors can then
        // use.
        attachEntity(entity);
        return __assignedId;
    }

    private void attachEntity(LeitnerCard entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}
