/*
 * Cordova plugin entry point that handles only the "list" action. It reads a file name and a title
 * from the first two arguments and passes them to Ringtones to set the default ringtone. Success,
 * any thrown exception and any other action are reported as OK, ERROR and INVALID_ACTION.
 */
package com.renvovia.plugins;

import android.app.Activity;
import android.util.Log;

import org.apache.cordova.api.Plugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;

public class SetRingtonePlugin extends Plugin {
	public static final String ACTION = "list";

	@Override
	public PluginResult execute(String action, JSONArray data, String callbackId) {
		PluginResult result;
		result = new PluginResult(PluginResult.Status.OK);
		Log.d("SetRingtonePlugin", "Plugin Called");
		Log.d("SetRingtonePlugin", "Action: " + action + " | " + ACTION);

		if (ACTION.equals(action)) {
			// A fresh Ringtones is created per call because its cursor serves only one setRingtone
			// call.
			Ringtones ringtones = new Ringtones((Activity) this.ctx);					
			try {
				// Missing arguments make getString throw, which also produces an ERROR result.
				ringtones.setRingtone(data.getString(0),data.getString(1));
			} catch (Exception e) {
				result = new PluginResult(PluginResult.Status.ERROR);
				Log.d("SetRingtonePlugin", e.getMessage());
				
			} finally {
				// Closes the cursor even when setRingtone threw before reaching its own close.
				ringtones.mCursor.close();
			}

		} else {
			result = new PluginResult(PluginResult.Status.INVALID_ACTION);
			Log.d("SetRingtonePlugin", "Invalid action : " + action + " passed");
		}

		Log.d("SetRingtonePlugin", "Plugin finished");
		return result;
	}
}
