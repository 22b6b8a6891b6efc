/*
 * Sets a sound file from the Scratone folder on external storage as the device's default ringtone.
 * The constructor builds a RingtoneManager limited to ringtones, including DRM-protected ones on
 * newer API levels, and opens its cursor. setRingtone scans that cursor for a title equal to the
 * file's name without its extension. If one matches, it reuses that entry's URI; otherwise it
 * inserts a new MediaStore audio row for the file. In both cases a non-null URI then becomes the
 * default ringtone.
 */
package com.renvovia.plugins;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;

public class Ringtones {
	Activity activity;
	Cursor mCursor;
	RingtoneManager mRingtoneManager;
	int position;
	Uri localuri;

	public Ringtones(Activity context)
	{
		this.activity = context;
		mRingtoneManager = new RingtoneManager(activity.getApplicationContext());
        mRingtoneManager.setType(RingtoneManager.TYPE_RINGTONE);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
            mRingtoneManager.setIncludeDrm(true);
        }

        // The cursor is opened once here and closed by setRingtone or its caller, so each instance
        // serves only one setRingtone call.
        mCursor = mRingtoneManager.getCursor();
	}

	/**
	 * Uses only the last path segment and cuts at its last dot, but only when the dot is not the
	 * first character and at least one character follows it. For example, "x/tone.mp3" gives
	 * "tone", while ".mp3" and "tone." both give an empty string.
	 */
	public static String getFileNameWithoutExtension(String fileName) {
		File tmpFile = new File(fileName);
		int whereDot = tmpFile.getName().lastIndexOf('.');
		if (0 < whereDot && whereDot <= tmpFile.getName().length() - 2 ) {
			return tmpFile.getName().substring(0, whereDot);
		}
		return "";
	}
	
    public void setRingtone(String filename,String title) throws Exception {
    	String Col_value = "";
    	String uri = "";
    	String id = "";
    	String titleKey = "";
    	
    	
    	File f =  Environment.getExternalStorageDirectory();
    	File file = new File(f.getAbsolutePath()+"/Scratone/"+filename);
    	String newTitle = getFileNameWithoutExtension(f.getAbsolutePath()+"/Scratone/"+filename);
    	Boolean isExist = false;

    	// The loop stops at the first matching title, so uri and id keep that row's values for
    	// building the existing entry's URI.
    	while (mCursor.moveToNext()) {
    		
    		Col_value = mCursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
			uri = mCursor.getString(RingtoneManager.URI_COLUMN_INDEX);
			id = mCursor.getString(RingtoneManager.ID_COLUMN_INDEX);
			String Col_key = mCursor.getString(3);

			if (Col_value.equals(newTitle)) {
				isExist = true;
				break;
			}
			Log.d("Msg",id.toLowerCase());
			Log.d("Msg",Col_value+" "+uri);
			Log.d("Msg",Col_key+" "+uri);

        }

    	mCursor.deactivate();
    	mCursor.close();
        Uri newUri = null;
    	
    	if(!isExist)
    	{  
    		Log.d("SetRingtonePlugin", "Path: " + file.getAbsolutePath());
        	String basePath = new File(f.getAbsolutePath()+"/Scratone/").getCanonicalPath();
        	// Comparing canonical paths rejects file names that resolve outside the Scratone
        	// folder, such as ones containing "../".
        	if (!file.getCanonicalPath().startsWith(basePath + File.separator)) {
            	throw new Exception("File not found");
        	}
        	if (!file.exists()) {
            	throw new Exception("File not found");
        	}
        	
        	ContentValues values = new ContentValues();
           
            // Only the title is used to match existing entries on later calls, so it must match
            // what getFileNameWithoutExtension returns for this file.
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, title);
            values.put(MediaStore.MediaColumns.TITLE, newTitle);
            values.put(MediaStore.MediaColumns.SIZE, file.length());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.Audio.Media.ARTIST, title);
            values.put(MediaStore.Audio.Media.TITLE_KEY, titleKey);
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            Context ctx = activity.getApplicationContext();
            ContentResolver resolver = ctx.getContentResolver();
            // Picks the internal or external audio content URI according to where the path lies.
            Uri uris = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());

            Log.d("SetRingtonePlugin", "Path: " + file.getAbsolutePath());
            Log.d("URIs: ", uris.toString()+" 2: ");
            
            newUri = resolver.insert(uris, values);
    	}
    	else
    	{
    		// Appends the row id to the base URI from the matched row to address that single media
    		// entry.
    		newUri = Uri.parse(uri+"/"+id);
    		Log.d("SetRingtonePlugin", "Exist: " + newUri.toString());
    	}

        // A null URI from a failed insert leaves the current default ringtone unchanged.
        if (newUri != null) {
        	RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, newUri);
        }
    }

}
