/*
 * Content provider that exposes two string values from a private shared-preferences file, one per
 * URI path. The path picks the preference key, which is also the cursor's column name and the
 * ContentValues key that insert reads.
 */
package com.rendato.miko_blockly;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * content://com.valledor: the game's user data (/userData, column "user") and login state
 * (/loginPref, column "isLoggedIn"), kept in shared preferences.
 */
public class UserDataProvider extends ContentProvider {

    private SharedPreferences prefs;

    @Override
    public boolean onCreate() {
        prefs = getContext().getSharedPreferences("com.valledor", Context.MODE_PRIVATE);
        return true;
    }

    private static String column(Uri uri) {
        // Any other path throws IllegalArgumentException out of query or insert; projection,
        // selection and sort arguments are ignored.
        switch (uri.getPath()) {
            case "/userData":
                return "user";
            case "/loginPref":
                return "isLoggedIn";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String column = column(uri);
        MatrixCursor cursor = new MatrixCursor(new String[]{column});
        // An unset key gives a cursor with the column but no rows, so callers must check the row
        // count.
        if (prefs.contains(column))
            cursor.addRow(new Object[]{prefs.getString(column, "")});
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String column = column(uri);
        // If values lacks the column, getAsString gives null, and putString with null removes the
        // key. apply writes to disk in the background, but later queries see the change at once.
        prefs.edit().putString(column, values.getAsString(column)).apply();
        return uri;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
