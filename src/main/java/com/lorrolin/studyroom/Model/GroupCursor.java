/*
 * Writes a Group into the ObjectBox store. put reads each field through the entity's getters and
 * passes the values to the native cursor in three collect calls that together make one record.
 * Each value is labelled with its property id from Group_. A new persisted field in Group
 * therefore needs a Property there and a slot here. The nested Factory is exposed through Group_
 * so the store can create cursors per transaction.
 */
package com.lorrolin.studyroom.Model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class GroupCursor extends Cursor<Group> {
    private static final Group_.GroupIdGetter ID_GETTER = Group_.__ID_GETTER;

    /**
     * These property ids are read from Group_ once, when the class is initialized, instead of on
     * every put.
     */
    private final static int __ID_title = Group_.title.id;
    private final static int __ID_description = Group_.description.id;
    private final static int __ID_image = Group_.image.id;
    private final static int __ID_uniqueStr = Group_.uniqueStr.id;
    private final static int __ID_grpCodeValidDateMs = Group_.grpCodeValidDateMs.id;
    private final static int __ID_membersCount = Group_.membersCount.id;
    private final static int __ID_ownerId = Group_.ownerId.id;
    private final static int __ID_isPrivate = Group_.isPrivate.id;
    private final static int __ID_showManuallyAdded = Group_.showManuallyAdded.id;
    private final static int __ID_justInGroupActivity = Group_.justInGroupActivity.id;
    private final static int __ID_activityType = Group_.activityType.id;
    private final static int __ID_groupType = Group_.groupType.id;
    private final static int __ID_grpChatActive = Group_.grpChatActive.id;
    private final static int __ID_verified = Group_.verified.id;
    private final static int __ID_hasUnreadMessage = Group_.hasUnreadMessage.id;

    public GroupCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Group_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Group entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Group entity) {
        String title = entity.getTitle();
        // A null string is sent with property id 0, so its slot is skipped rather than written.
        // For example, a null description leaves only title, image and uniqueStr in the first
        // call.
        int __id1 = title != null ? __ID_title : 0;
        String description = entity.getDescription();
        int __id2 = description != null ? __ID_description : 0;
        String image = entity.getImage();
        int __id3 = image != null ? __ID_image : 0;
        String uniqueStr = entity.getUniqueStr();
        int __id4 = uniqueStr != null ? __ID_uniqueStr : 0;

        // PUT_FLAG_FIRST opens the record. The key here is 0 because only the last call carries
        // the real id.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, title, __id2, description, __id3, image, __id4, uniqueStr);
        // This middle call has no flags and carries six numeric fields. Slots with id 0 are
        // padding.
        collect313311(cursor, 0, 0,
                0, null, 0, null,
                0, null, 0, null,
                __ID_grpCodeValidDateMs, entity.getGrpCodeValidDateMs(),
                __ID_membersCount, entity.getMembersCount(),
                __ID_ownerId, entity.getOwnerId(),
                __ID_isPrivate, entity.getIsPrivate(),
                __ID_showManuallyAdded, entity.getShowManuallyAdded(),
                __ID_justInGroupActivity, entity.getJustInGroupActivity(),
                0, 0,
                0, 0);
        // PUT_FLAG_COMPLETE closes the record under entity.id, and hasUnreadMessage goes in as 1
        // or 0. The returned key is written back into the entity, so a Group put with id 0 ends up
        // holding the id the store chose.
        entity.id = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
                0, null, 0, null,
                0, null, 0, null,
                __ID_activityType, entity.getActivityType(),
                __ID_groupType, entity.getGroupType(),
                __ID_grpChatActive, entity.getGrpChatActive(),
                __ID_verified, entity.getVerified(),
                __ID_hasUnreadMessage, entity.isHasUnreadMessage() ? 1 : 0,
                0, 0,
                0, 0,
                0, 0);
        return entity.id;
    }

    /**
     * Reached through Group_.__CURSOR_FACTORY. Each call wraps the given native cursor handle and
     * transaction.
     */
    static final class Factory implements CursorFactory<Group> {
        public Cursor<Group> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new GroupCursor(tx, cursor, boxStore);
        }
    }
}
