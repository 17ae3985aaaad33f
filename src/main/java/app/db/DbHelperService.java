/*
 * Exposes DatabaseManager's singleton through the IDCHelper service interface: openDatabase
 * returns null for an unknown key, createDatabase always adds a new entry, and the static
 * getDatabase finds or creates one.
 */
package app.db;

import app.stream.Source;

import com.bratevik.api.db.IDCHelper;

import tv.athena.annotation.ServiceRegister;

@ServiceRegister(serviceInterface = IDCHelper.class)
public class DbHelperService implements IDCHelper {
    public static Source getDatabase(int key) {
        return DatabaseManager.getInstance().getOrCreateDatabase(key);
    }

    @Override
    public Source createDatabase(int key) {
        return DatabaseManager.getInstance().createDatabase(key);
    }

    @Override
    public Source openDatabase(int key) {
        return DatabaseManager.getInstance().findDatabase(key);
    }
}
