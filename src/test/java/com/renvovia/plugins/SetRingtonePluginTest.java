/*
 * Tests the plug-in's list action and Ringtones.getFileNameWithoutExtension against the in-memory
 * media store. Each test starts from CordovaHostExample.start() with an empty Scratone/song.mp3.
 * It calls execute through a helper that wraps plain strings in a JSONArray. It then checks the
 * default ringtone URI and, through rows(), the media row that URI leads to. Refused and unknown
 * calls must leave the default ringtone null.
 */
package com.renvovia.plugins;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;

import org.apache.cordova.api.PluginResult.Status;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SetRingtonePluginTest {
	private SetRingtonePlugin plugin;

	@Before
	public void setUp() throws Exception {
		plugin = CordovaHostExample.start();
		new File(CordovaHostExample.scratone(), "song.mp3").createNewFile();
	}

	/**
	 * Every call uses the fixed callback id "cb"; the tests compare only the status.
	 */
	private Status execute(String action, String... args) {
		return plugin.execute(action, new JSONArray(Arrays.asList(args)), "cb").getStatus();
	}

	private Uri ringtone() {
		return RingtoneManager.getActualDefaultRingtoneUri(plugin.ctx, RingtoneManager.TYPE_RINGTONE);
	}

	/** The one media row of the ringtone's volume: id, title, display name, artist, is_ringtone. */
	private String[] rows() {
		Cursor c = plugin.ctx.getContentResolver().query(ringtone(),
				new String[] {"_id", "title", "_display_name", "artist", "is_ringtone"}, null, null, null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		String[] row = new String[5];
		// Every column is read as a string, so is_ringtone is expected as "1" and _id as the URI's
		// last segment.
		for (int i = 0; i < 5; i++) row[i] = c.getString(i);
		c.close();
		return row;
	}

	@Test
	public void listMakesTheFileANewDefaultRingtone() {
		assertEquals(Status.OK, execute("list", "song.mp3", "My Song"));
		// The title is the file name without its extension ("song"). The display name and the
		// artist both take the given title.
		assertArrayEquals(new String[] {ringtone().getLastPathSegment(), "song", "My Song", "My Song", "1"}, rows());
	}

	@Test
	public void listOfAKnownTitleReusesItsEntry() {
		execute("list", "song.mp3", "My Song");
		Uri first = ringtone();
		// Clearing the default makes the second call set it again. An equal URI, one row and the
		// old display name together show that the entry was reused, not inserted again or renamed.
		RingtoneManager.setActualDefaultRingtoneUri(plugin.ctx, RingtoneManager.TYPE_RINGTONE, null);
		assertEquals(Status.OK, execute("list", "song.mp3", "Other"));
		assertEquals(first, ringtone());
		assertEquals("My Song", rows()[2]);
	}

	@Test
	public void refusalsAnswerErrorAndKeepTheRingtone() throws Exception {
		// Scratone2 starts with the same letters as Scratone, so a plain string prefix check would
		// let ../Scratone2/x.mp3 through; the call must still answer ERROR.
		File sibling = new File(CordovaHostExample.scratone().getParentFile(), "Scratone2");
		sibling.mkdirs();
		new File(sibling, "x.mp3").createNewFile();
		assertEquals(Status.ERROR, execute("list", "missing.mp3", "Nothing"));
		assertEquals(Status.ERROR, execute("list", "../Scratone2/x.mp3", "Escape"));
		// Only the file is given; the title argument is missing.
		assertEquals(Status.ERROR, execute("list", "song.mp3"));
		assertNull(ringtone());
	}

	@Test
	public void unknownActionIsInvalid() {
		assertEquals(Status.INVALID_ACTION, execute("play", "song.mp3", "My Song"));
		assertNull(ringtone());
	}

	@Test
	public void fileNameWithoutExtension() {
		assertEquals("song", Ringtones.getFileNameWithoutExtension("/a/Scratone/song.mp3"));
		// A name with no dot, with nothing before its dot, or with nothing after it gives an empty
		// string, not the name.
		assertEquals("", Ringtones.getFileNameWithoutExtension("/a/song"));
		assertEquals("", Ringtones.getFileNameWithoutExtension(".mp3"));
		assertEquals("", Ringtones.getFileNameWithoutExtension("song."));
	}
}
