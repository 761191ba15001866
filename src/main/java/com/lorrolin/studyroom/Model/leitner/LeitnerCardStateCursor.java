/*
 * Writes a LeitnerCardState into the ObjectBox store through a native cursor bound to one
 * transaction. put sends the seven string properties and six number properties in two collect
 * calls. The first call is opened with PUT_FLAG_FIRST and the second is closed with
 * PUT_FLAG_COMPLETE, after which the returned id is copied back onto the entity. The entity has no
 * relation fields, so unlike LeitnerCardCursor nothing is stored ahead of it and no store is
 * attached afterwards.
 */
package com.lorrolin.studyroom.Model.leitner;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class LeitnerCardStateCursor extends Cursor<LeitnerCardState> {
    /**
     * Lets the store create a cursor of this type for a transaction and a native handle.
     */
    static final class Factory implements CursorFactory<LeitnerCardState> {
        @Override
        public Cursor<LeitnerCardState> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LeitnerCardStateCursor(tx, cursor, boxStore);
        }
    }

    private static final LeitnerCardState_.LeitnerCardStateIdGetter ID_GETTER = LeitnerCardState_.__ID_GETTER;

    /**
     * Property ids from LeitnerCardState_, read once; each value is written paired with its id.
     */
    private static final int __ID_globalId = LeitnerCardState_.globalId.id;
    private static final int __ID_title = LeitnerCardState_.title.id;
    private static final int __ID_text = LeitnerCardState_.text.id;
    private static final int __ID_tag = LeitnerCardState_.tag.id;
    private static final int __ID_pomoSubject = LeitnerCardState_.pomoSubject.id;
    private static final int __ID_dateMs = LeitnerCardState_.dateMs.id;
    private static final int __ID_noteType = LeitnerCardState_.noteType.id;
    private static final int __ID_step = LeitnerCardState_.step.id;
    private static final int __ID_stepChangeDateMs = LeitnerCardState_.stepChangeDateMs.id;
    private static final int __ID_wrongCount = LeitnerCardState_.wrongCount.id;
    private static final int __ID_correctCount = LeitnerCardState_.correctCount.id;
    private static final int __ID_extra = LeitnerCardState_.extra.id;
    private static final int __ID_savedAt = LeitnerCardState_.savedAt.id;



    public LeitnerCardStateCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LeitnerCardState_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(LeitnerCardState entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(LeitnerCardState entity) {
        String globalId = entity.getGlobalId();
        // A null string gets id 0, which makes collect skip it; for example, a state with no tag
        // has nothing written for tag.
        int globalIdId = globalId != null ? __ID_globalId : 0;
        String title = entity.getTitle();
        int titleId = title != null ? __ID_title : 0;
        String text = entity.getText();
        int textId = text != null ? __ID_text : 0;
        String tag = entity.getTag();
        int tagId = tag != null ? __ID_tag : 0;

        // Opens the put with the first four strings and key 0; the object is only finished by the
        // completing call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                globalIdId, globalId, titleId, title, textId, text, tagId, tag);

        String pomoSubject = entity.getPomoSubject();
        int pomoSubjectId = pomoSubject != null ? __ID_pomoSubject : 0;
        String extra = entity.getExtra();
        int extraId = extra != null ? __ID_extra : 0;
        String savedAt = entity.getSavedAt();
        int savedAtId = savedAt != null ? __ID_savedAt : 0;

        // The completing call carries the last three strings and every number property as id/value
        // pairs, with zero ids marking unused slots. An entity.id of 0 gets a new id, and any
        // other value overwrites the object with that id.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
                pomoSubjectId, pomoSubject, extraId, extra, savedAtId, savedAt, 0, null,
                __ID_dateMs, entity.getDateMs(), __ID_stepChangeDateMs, entity.getStepChangeDateMs(), __ID_noteType, entity.getNoteType(), __ID_step, entity.getStep(), __ID_wrongCount, entity.getWrongCount(), __ID_correctCount, entity.getCorrectCount(),
                0, 0, 0, 0);
        // Writing the id back lets a later put of the same object update it rather than insert a
        // copy.
        entity.setId(__assignedId);

        return __assignedId;
    }
    
}
