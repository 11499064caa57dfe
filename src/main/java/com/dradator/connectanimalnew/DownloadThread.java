package com.dradator.connectanimalnew;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.NiceGame.OnetConnectAnimalPro.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Downloads, from the more-games address, the id of the game to promote into
 * MainActivity.moreGameId, or its image into MainActivity.moreGameImage. A failed download leaves
 * them as they were, so the next showImageMoreGame tries again.
 */
public class DownloadThread extends Thread {
	public static final String ID_FILE = "moregame.txt";
	public static final String IMAGE_FILE = "moregame.png";

	private boolean downloadId;

	public DownloadThread(String name, boolean downloadId) {
		super(name);
		this.downloadId = downloadId;
	}

	@Override
	public void run() {
		try {
			// The setting is used as a prefix: the file name is appended with no separator added
			// between them.
			String address = MainActivity.getInstance().getString(R.string.more_game_url)
					+ (downloadId ? ID_FILE : IMAGE_FILE);
			HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
			// Five-second limits for connecting and for each read keep a dead server from holding
			// this thread for long.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			try (InputStream in = connection.getInputStream()) {
				if (downloadId) {
					// Whitespace such as a trailing newline is dropped, and a blank file leaves
					// moreGameId as it was.
					String id = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
					if (!id.isEmpty()) {
						MainActivity.moreGameId = id;
					}
				}
				else {
					// decodeStream returns null for bytes that are not an image; the old image
					// then stays.
					Bitmap image = BitmapFactory.decodeStream(in);
					if (image != null) {
						MainActivity.moreGameImage = image;
					}
				}
			}
			finally {
				// Runs after the stream is closed, whether the read succeeded or threw.
				connection.disconnect();
			}
		}
		catch (Exception e) {

		}
	}
}
