/*
 * Database upgrade callback registered by CommonUtils.getDbHelper; its empty onUpgrade leaves
 * existing tables untouched on a version change.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import net.tsz.afinal.FinalDb.DbUpdateListener;

final class DbUpgradeListener implements DbUpdateListener {
    DbUpgradeListener() {
    }

    // no migration is done on upgrade
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
