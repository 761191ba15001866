/*
 * Writes SliderItem objects into the ObjectBox store. put sends the four string properties in a
 * first call flagged PUT_FLAG_FIRST, then sends priority, interval, height and signinNeeded in a
 * closing call flagged PUT_FLAG_COMPLETE. It then writes the returned id back into the entity.
 * Property ids are read once from SliderItem_, and the nested Factory is the cursor factory that
 * SliderItem_ hands out.
 */
package com.lorrolin.studyroom.Model.ConstantData;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class SliderItemCursor extends Cursor<SliderItem> {
    private static final SliderItem_.SliderItemIdGetter ID_GETTER = SliderItem_.__ID_GETTER;
    private static final int __ID_title = SliderItem_.title.id;
    private static final int __ID_enTitle = SliderItem_.enTitle.id;
    private static final int __ID_imageUrl = SliderItem_.imageUrl.id;
    private static final int __ID_relatedPage = SliderItem_.relatedPage.id;
    private static final int __ID_signinNeeded = SliderItem_.signinNeeded.id;
    private static final int __ID_priority = SliderItem_.priority.id;
    private static final int __ID_interval = SliderItem_.interval.id;
    private static final int __ID_height = SliderItem_.height.id;

    public SliderItemCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SliderItem_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(SliderItem entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(SliderItem entity) {
        String title = entity.getTitle();
        // A null string is passed with property id 0 instead of its real id, so no value is
        // written for that property.
        int __id1 = title != null ? __ID_title : 0;
        String enTitle = entity.getEnTitle();
        int __id2 = enTitle != null ? __ID_enTitle : 0;
        String imageUrl = entity.getImageUrl();
        int __id3 = imageUrl != null ? __ID_imageUrl : 0;
        String relatedPage = entity.getRelatedPage();
        int __id4 = relatedPage != null ? __ID_relatedPage : 0;

        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, title, __id2, enTitle, __id3, imageUrl, __id4, relatedPage);

        // The boolean is sent as 1 or 0. The two calls must stay in this order: the first opens
        // the put, and only the completing call returns the id the entity was saved under.
        long __assignedId = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE, __ID_priority, entity.getPriority(),
                __ID_interval, entity.getInterval(), __ID_height, entity.getHeight(), __ID_signinNeeded, entity.isSigninNeeded() ? 1 : 0);
        entity.setId(__assignedId);

        return __assignedId;
    }

    static final class Factory implements CursorFactory<SliderItem> {
        @Override
        public Cursor<SliderItem> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new SliderItemCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
