/*
 * Writes Note objects into the ObjectBox database. The nested Factory is handed out through
 * Note_.__CURSOR_FACTORY so that ObjectBox can create a cursor for each transaction. put reads
 * every field through Note's getters and sends them, keyed by the property ids cached from Note_,
 * in three collect calls. The first call carries PUT_FLAG_FIRST and the last carries
 * PUT_FLAG_COMPLETE with the entity id. The id the store returns is then written back into the
 * entity.
 */
package com.lorrolin.studyroom.Model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor of Note
 */
public final class NoteCursor extends Cursor<Note>
{

    /**
     * ObjectBox calls createCursor with a native cursor handle; each call produces a fresh
     * NoteCursor bound to that transaction.
     */
    static final class Factory implements CursorFactory<Note> {

        @Override
        public Cursor<Note> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new NoteCursor(tx, cursorHandle, boxStore);
        }
    }

    /**
     * Reads the public id field, so the getId override needs no reflection.
     */
    private final static Note_.NoteIdGetter ID_GETTER = Note_.__ID_GETTER;

    /**
     * Cached once at class load; they must stay equal to the ids declared in Note_, or the values
     * would land in the wrong properties.
     */
    private final static int __ID_globalId = Note_.globalId.id;
    private final static int __ID_title = Note_.title.id;
    private final static int __ID_text = Note_.text.id;
    private final static int __ID_tag = Note_.tag.id;
    private final static int __ID_pomoSubject = Note_.pomoSubject.id;
    private final static int __ID_dateMs = Note_.dateMs.id;
    private final static int __ID_noteType = Note_.noteType.id;
    private final static int __ID_step = Note_.step.id;
    private final static int __ID_stepChangeDateMs = Note_.stepChangeDateMs.id;
    private final static int __ID_wrongCount = Note_.wrongCount.id;
    private final static int __ID_correctCount = Note_.correctCount.id;
    private final static int __ID_extra = Note_.extra.id;
    private final static int __ID_savedAt = Note_.savedAt.id;
    private final static int __ID_sell = Note_.sell.id;
    private final static int __ID_preArchiveStep = Note_.preArchiveStep.id;
    private final static int __ID_archive = Note_.archive.id;
    private final static int __ID_star = Note_.star.id;
    private final static int __ID_staredDateMs = Note_.staredDateMs.id;

    public NoteCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Note_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Note entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of this object within its box.
     */
    @Override
    public final long put(Note entity) {
        String globalId = entity.getGlobalId();
        // A null string is passed with id 0, so that slot is skipped and the property is not
        // written for this put.
        int __id1 = globalId != null ? __ID_globalId : 0;
        String title = entity.getTitle();
        int __id2 = title != null ? __ID_title : 0;
        String text = entity.getText();
        int __id3 = text != null ? __ID_text : 0;
        String tag = entity.getTag();
        int __id5 = tag != null ? __ID_tag : 0;

        // The first call of the put, marked PUT_FLAG_FIRST, carries the first four string
        // properties. The id argument is 0 because the real id only goes with the final call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, globalId, __id2, title, __id3, text, __id5, tag);

        String pomoSubject = entity.getPomoSubject();
        int __id6 = pomoSubject != null ? __ID_pomoSubject : 0;
        String extra = entity.getExtra();
        int __id12 = extra != null ? __ID_extra : 0;
        String savedAt = entity.getSavedAt();
        int __id13 = savedAt != null ? __ID_savedAt : 0;

        // The middle call carries no flags. It sends the remaining strings, the three millisecond
        // timestamps and three int counters, and fills the unused slots with 0 or null.
        collect313311(cursor, 0, 0,
                __id6, pomoSubject, __id12, extra, __id13, savedAt, 0, null,
                __ID_dateMs, entity.getDateMs(), __ID_stepChangeDateMs, entity.getStepChangeDateMs(), __ID_staredDateMs, entity.getStaredDateMs(),
                __ID_noteType, entity.getNoteType(), __ID_step, entity.getStep(), __ID_wrongCount, entity.getWrongCount(),
                0, 0, 0, 0);

        // The final call passes entity.id, which is 0 for a new note, together with
        // PUT_FLAG_COMPLETE. Booleans are encoded as 1 or 0, and the store returns the id the
        // object now has.
        long id = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null,
                __ID_correctCount, entity.getCorrectCount(), __ID_preArchiveStep, entity.getPreArchiveStep(), __ID_sell, entity.isSell() ? 1 : 0,
                __ID_archive, entity.isArchive() ? 1 : 0, __ID_star, entity.isStar() ? 1 : 0, 0, 0,
                0, 0, 0, 0);
        // Writing the id back makes a later put of the same object update its row instead of
        // inserting a copy.
        entity.setId(id);
        return id;
    }
}
