package com.lorrolin.studyroom.Model.Match;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "Answer".
 */
public final class AnswerCursor extends Cursor<Answer> {
    /**
     * Internal class to create cursors for Answer.
     */
    static final class Factory implements CursorFactory<Answer> {
        @Override
        public Cursor<Answer> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AnswerCursor(tx, cursor, boxStore);
        }
    }

    private static final Answer_.AnswerIdGetter ID_GETTER = Answer_.__ID_GETTER;

    /**
     * Property ids are looked up once from Answer_, so they follow any change made there.
     */
    private final static int __ID_matchId = Answer_.matchId.id;
    private final static int __ID_roundId = Answer_.roundId.id;
    private final static int __ID_questionId = Answer_.questionId.id;
    private final static int __ID_optionId = Answer_.optionId.id;
    private final static int __ID_timeMs = Answer_.timeMs.id;

    public AnswerCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Answer_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Answer entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(Answer entity) {

        // First of two collect calls, opened with PUT_FLAG_FIRST. It carries matchId,
        // roundId and questionId; unused slots are passed as 0 or null.
        collect313311(cursor, 0, PUT_FLAG_FIRST,
                0, null, 0, null, 0, null, 0, null,
                __ID_matchId, entity.matchId
                , __ID_roundId, entity.roundId
                , __ID_questionId, entity.questionId
                , 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        // Closes the put with PUT_FLAG_COMPLETE and entity.id. The store returns the assigned id,
        // which is a new one when entity.id was 0.
        long __assignedId = collect004000(cursor, entity.id, PUT_FLAG_COMPLETE,
                __ID_optionId, entity.optionId
                , __ID_timeMs, entity.timeMs
                , 0, 0, 0, 0
        );

        // Written back so a later put of the same object updates it instead of inserting a copy.
        entity.id = __assignedId;
        return __assignedId;
    }
}
