/*
 * Checks the more-games downloads against a local HTTP server bound to the host and port of the
 * more_game_url setting. Without the server the downloads fail, and MainActivity keeps the empty
 * id and null image that start sets. With the server, the id and image come from stubs/moregames,
 * and Yes on the quit popup shows the image, whose tap opens that game's store page.
 */
package com.dradator.connectanimalnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.NiceGame.OnetConnectAnimalPro.R;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MoreGamesTest extends GameTestBase {
	private static final Path SERVED = Path.of("stubs/moregames");
	private HttpServer server;

	/** Serves stubs/moregames on the address that the game's setting names. */
	private void serve() throws IOException {
		Uri address = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.more_game_url));
		server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
		server.createContext("/", exchange -> {
			// The request path without its leading slash names a file under stubs/moregames:
			// /moregame.txt reads stubs/moregames/moregame.txt.
			byte[] body = Files.readAllBytes(SERVED.resolve(exchange.getRequestURI().getPath().substring(1)));
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	private static void awaitDownloads() throws InterruptedException {
		// Only live threads are listed, so finished downloads are skipped; each running one is
		// waited on for at most 10 s.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().startsWith("download_")) {
				thread.join(10000);
			}
		}
	}

	@Test
	public void theExitDialogShowsTheServedGame() throws Exception {
		serve();
		start();
		awaitDownloads();
		String id = Files.readString(SERVED.resolve("moregame.txt")).trim();
		assertEquals(id, MainActivity.moreGameId);
		assertEquals(150, MainActivity.moreGameImage.getWidth());
		tap(240, 135);
		tap(300, 200);
		ImageView image = field(activity, "moreGameView");
		assertEquals(View.VISIBLE, image.getVisibility());
		image.performClick();
		assertEquals("market://details?id=" + id, shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void aFailedDownloadIsTriedAgain() throws Exception {
		start();
		awaitDownloads();
		assertEquals("", MainActivity.moreGameId);
		assertNull(MainActivity.moreGameImage);
		activity.showImageMoreGame();
		ImageView image = field(activity, "moreGameView");
		assertEquals(View.INVISIBLE, image.getVisibility());
		// Lets the retry started by showImageMoreGame fail before the server starts, so the next
		// call makes a fresh try.
		awaitDownloads();
		serve();
		activity.showImageMoreGame();
		awaitDownloads();
		assertEquals(Files.readString(SERVED.resolve("moregame.txt")).trim(), MainActivity.moreGameId);
		assertEquals(150, MainActivity.moreGameImage.getHeight());
	}
}
