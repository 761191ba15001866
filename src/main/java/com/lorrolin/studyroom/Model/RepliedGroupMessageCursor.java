/*
 * Writes RepliedGroupMessage objects into the ObjectBox store. The Factory builds a cursor for a
 * transaction, and getId reads the key through RepliedGroupMessage_'s id getter. put packs every
 * field into one native collect call and writes the resulting id back to the object.
 */
package com.lorrolin.studyroom.Model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "RepliedGroupMessage".
 */
 public final class RepliedGroupMessageCursor extends Cursor<RepliedGroupMessage> {
    static final class Factory implements CursorFactory<RepliedGroupMessage> {
         @Override
         public Cursor<RepliedGroupMessage> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
             return new RepliedGroupMessageCursor(tx, cursor, boxStore);
         }
     }

    private static final RepliedGroupMessage_.RepliedGroupMessageIdGetter ID_GETTER = RepliedGroupMessage_.__ID_GETTER;

     /**
      * Property ids are copied from RepliedGroupMessage_ once, when the class loads, so put does
      * not look them up on every call.
      */
     private final static int __ID_text = RepliedGroupMessage_.text.id;
    private final static int __ID_createdAt = RepliedGroupMessage_.createdAt.id;
    private final static int __ID_replyTo_id = RepliedGroupMessage_.replyTo_id.id;
    private final static int __ID_groupId = RepliedGroupMessage_.groupId.id;
    private final static int __ID_isSeen = RepliedGroupMessage_.isSeen.id;

     public RepliedGroupMessageCursor(Transaction tx, long cursor, BoxStore boxStore) {
         super(tx, cursor, RepliedGroupMessage_.__INSTANCE, boxStore);
     }

    @Override
    public long getId(RepliedGroupMessage entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(RepliedGroupMessage entity) {
        String text = entity.getText();
        // A null string gets property id 0, which makes collect skip that slot instead of writing
        // a value.
        int __id1 = text != null ? __ID_text : 0;

        String createdAt = entity.getCreatedAt();
        int __id2 = createdAt != null ? __ID_createdAt : 0;

        // The slots run strings, byte array, longs, ints, float, then double. The third string
        // slot and the byte-array slot are empty, and replyTo_id, groupId and isSeen (as 1 or 0)
        // ride in the long slots. The ten trailing zeros leave the int, float and double slots
        // unused.
        long id = collect313311(cursor, entity.id, 3, __id1, text, __id2, createdAt, 0, null, 0, null, __ID_replyTo_id, entity.getReplyTo_id(), __ID_groupId, entity.getGroupId(), __ID_isSeen, entity.isSeen() ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // An object put with id 0 carries its assigned id after this.
        entity.setId(id);
        return id;
    }
}
