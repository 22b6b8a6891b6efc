// Stands in for the device's media store (authority "media") as it was before scoped storage,
// when it took the _data column that Ringtones.setRingtone writes. Rows live in an in-memory
// SQLite table; the host example and the tests register it with Robolectric.setupContentProvider.
package com.renvovia.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MediaStoreStandIn extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, volume TEXT, _data TEXT,"
				+ " _display_name TEXT, title TEXT, _size INTEGER, mime_type TEXT, artist TEXT,"
				+ " title_key TEXT, is_ringtone INTEGER, is_notification INTEGER, is_alarm INTEGER,"
				+ " is_music INTEGER)");
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		row.put("volume", uri.getPathSegments().get(0));
		return ContentUris.withAppendedId(uri, db.insert("audio", null, row));
	}

	/** Answers from the rows of the URI's volume. */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		// Any row id at the end of the URI is ignored here, unlike the media store, which answers
		// only that row.
		return db.query("audio", projection, DatabaseUtils.concatenateWhere(selection, "volume = ?"),
				DatabaseUtils.appendSelectionArgs(args, new String[] {uri.getPathSegments().get(0)}),
				null, null, sort);
	}

	@Override
	public String getType(Uri uri) {
		// The media store returns a MIME type here; this stub always returns null.
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		throw new UnsupportedOperationException();
	}
}
