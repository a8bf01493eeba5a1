/*
 * Stand-in for the phone's SMS store, the provider behind content://sms that belongs to Android and that
 * Robolectric lacks. A ContentProvider over one SQLite table with the columns the app uses. Tests register it
 * with Robolectric.setupContentProvider(SmsStoreProvider.class, "sms"); the app's own code never refers to it.
 */
package smsstore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.Telephony;

public class SmsStoreProvider extends ContentProvider {

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT, body TEXT,"
						+ " date INTEGER, type INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	/** The message type that a URI names: content://sms/inbox is 1, content://sms is every type (null). */
	private static Integer type(Uri uri) {
		// Other boxes such as sent also give null, so this stub lists every message where
		// Android's provider keeps only that box.
		return "inbox".equals(uri.getLastPathSegment()) ? Telephony.Sms.MESSAGE_TYPE_INBOX : null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Integer type = type(uri);
		if (type != null) {
			selection = DatabaseUtils.concatenateWhere(selection, "type = ?");
			selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] { type.toString() });
		}
		return helper.getReadableDatabase().query("sms", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		Integer type = type(uri);
		if (type != null) {
			row.put(Telephony.Sms.TYPE, type);
		}
		long id = helper.getWritableDatabase().insert("sms", null, row);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	/**
	 * Updates and deletes change nothing and return 0, unlike Android's provider.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
}
