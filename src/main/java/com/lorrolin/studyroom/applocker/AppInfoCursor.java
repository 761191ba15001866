/*
 * Writes AppInfo objects into the ObjectBox store through the native cursor handle. put splits one
 * object into two collect calls: the first, flagged PUT_FLAG_FIRST, carries the two strings, the
 * three longs and three of the Booleans, and the second, flagged PUT_FLAG_COMPLETE, carries the
 * last Boolean plus the entity id and returns the stored id. Property ids come from AppInfo_ and
 * are cached in static fields.
 */
package com.lorrolin.studyroom.applocker;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class AppInfoCursor extends Cursor<AppInfo> {
    private final static AppInfo_.AppInfoIdGetter ID_GETTER = AppInfo_.__ID_GETTER;

    private final static int __ID_name = AppInfo_.name.id;
    private final static int __ID_packageName = AppInfo_.packageName.id;
    private final static int __ID_isSystemApp = AppInfo_.isSystemApp.id;
    private final static int __ID_isLocked = AppInfo_.isLocked.id;
    private final static int __ID_messengerApp = AppInfo_.messengerApp.id;
    private final static int __ID_game = AppInfo_.game.id;
    private final static int __ID_firstInstallTime = AppInfo_.firstInstallTime.id;
    private final static int __ID_lastUpdateTime = AppInfo_.lastUpdateTime.id;
    private final static int __ID_foregroundTime = AppInfo_.foregroundTime.id;

    public AppInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AppInfo_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(AppInfo entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The entity ID (same as {@link #put(Object)}).
     */
    @Override
    public long put(AppInfo entity) {
        String name = entity.getName();
        // A null value is passed with property id 0 so that slot is skipped; for example a null
        // name gives __id1 = 0 and nothing is written for it.
        int __id1 = name != null ? __ID_name : 0;
        String packageName = entity.getPackageName();
        int __id2 = packageName != null ? __ID_packageName : 0;
        Boolean isSystemApp = entity.getIsSystemApp();
        int __id3 = isSystemApp != null ? __ID_isSystemApp : 0;
        Boolean isLocked = entity.getIsLocked();
        int __id4 = isLocked != null ? __ID_isLocked : 0;
        Boolean messengerApp = entity.getMessengerApp();
        int __id5 = messengerApp != null ? __ID_messengerApp : 0;

        // Boolean values are sent as 1 or 0, and __idN != 0 is checked first so a null Boolean is
        // never unboxed; a null isLocked therefore sends id 0 with value 0. The zero id and null
        // pairs fill unused slots of the fixed-size call.
        collect313311(cursor, 0, PUT_FLAG_FIRST, __id1, name, __id2, packageName, 0, null, 0, null, __ID_firstInstallTime, entity.getFirstInstallTime(), __ID_lastUpdateTime, entity.getLastUpdateTime(), __ID_foregroundTime, entity.getForegroundTime(), __id3, __id3 != 0 && isSystemApp ? 1 : 0, __id4, __id4 != 0 && isLocked ? 1 : 0, __id5, __id5 != 0 && messengerApp ? 1 : 0, 0, 0, 0, 0);
        Boolean game = entity.getGame();
        int __id6 = game != null ? __ID_game : 0;
        // Only this closing call takes the entity id and returns the id the store used, which is
        // written back so later puts update the same record.
        long id = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE, __id6, __id6 != 0 && game ? 1 : 0, 0, 0, 0, 0, 0, 0);
        entity.setId(id);

        return id;
    }

    @Internal
    static final class Factory implements CursorFactory<AppInfo> {
        @Override
        public Cursor<AppInfo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AppInfoCursor(tx, cursor, boxStore);
        }
    }
}
