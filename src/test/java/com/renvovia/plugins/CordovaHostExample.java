/*
 * Runs SetRingtonePlugin under Robolectric so it can be tried without a device or a Cordova app.
 * start() installs the in-memory media store, makes Scratone/ and gives the plug-in an Activity as
 * its ctx. run() then sends the calls in file order. After each call it reads the default ringtone
 * back, so the output shows what each step changed. scratone() and start() are static so that
 * SetRingtonePluginTest can reuse the same setup.
 */
package com.renvovia.plugins;

import android.app.Activity;
import android.media.RingtoneManager;
import android.os.Environment;

import com.renvovia.stubs.MediaStoreStandIn;

import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Plays the part of the Cordova 2.x host, which can't be had here: it copies the files of the
 * folder -Dsounds into Scratone/ and hands each line of -Dcalls, "ACTION JSON-ARRAY", to
 * SetRingtonePlugin as Cordova would, printing the result and the default ringtone.
 * Run: mvn -q test -Dtest=CordovaHostExample -Dsounds=DIR -Dcalls=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class CordovaHostExample {
	/** Scratone/ on the external storage, where the plug-in looks for its files. */
	static File scratone() {
		return new File(Environment.getExternalStorageDirectory(), "Scratone");
	}

	/** The host's part before any call: the media store, Scratone/, the plug-in with its Activity. */
	static SetRingtonePlugin start() {
		Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
		scratone().mkdirs();
		SetRingtonePlugin plugin = new SetRingtonePlugin();
		// execute reads ctx, so ctx must be set first; the Activity gives the content resolver and
		// system settings.
		plugin.ctx = Robolectric.buildActivity(Activity.class).setup().get();
		return plugin;
	}

	@Test
	public void run() throws Exception {
		// Sends android.util.Log output, including the plug-in's, to the console.
		ShadowLog.stream = System.out;
		SetRingtonePlugin plugin = start();
		// listFiles gives null when -Dsounds is not a folder, and the loop then throws
		// NullPointerException.
		for (File sound : new File(System.getProperty("sounds")).listFiles()) {
			Files.copy(sound.toPath(), new File(scratone(), sound.getName()).toPath());
		}
		int callbackId = 0;
		for (String call : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			if (call.isBlank()) continue;
			// The line is split at the first space only, so the JSON may hold spaces: list
			// ["a.mp3","My Song"] gives "list" and ["a.mp3","My Song"]. A line with no space
			// throws ArrayIndexOutOfBoundsException.
			String[] parts = call.split(" ", 2);
			// Each non-blank line gets a new callback id: SetRingtonePlugin1, then
			// SetRingtonePlugin2, and so on.
			PluginResult result = plugin.execute(parts[0], new JSONArray(parts[1]), "SetRingtonePlugin" + ++callbackId);
			System.out.println(call + " -> " + result.getStatus() + " " + RingtoneManager
					.getActualDefaultRingtoneUri(plugin.ctx, RingtoneManager.TYPE_RINGTONE));
		}
	}
}
