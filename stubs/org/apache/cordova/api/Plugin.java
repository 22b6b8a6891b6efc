// Stands in for Cordova 2.x's plug-in API, which no registry serves: only what this plug-in and
// its host use.
package org.apache.cordova.api;

import android.content.Context;

import org.json.JSONArray;

/**
 * Unlike Cordova's Plugin, this stub has no success, error or isSynch helpers and no lifecycle
 * hooks.
 */
public abstract class Plugin {
	/** Set by the host before execute; in an app it is the Cordova Activity. */
	public Context ctx;

	public abstract PluginResult execute(String action, JSONArray data, String callbackId);
}
