/*
 * Robolectric tests of the cross-promotion screen against a local HTTP server. The server answers
 * each request with the file at that path and counts requests; the flags noFeatured and failing
 * let a test alter the answer. Each test opens the screen from the launcher, pumps the main looper
 * until the list is filled, and checks the header, the list rows, the store links and the XML
 * helpers.
 */
package com.lorrovan.crosspromote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrovan.R;
import com.lorrovan.puthir.MainActivityTest;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Serves stubs/promo, the promotion server's stand-in, on the address that cpURL names. */
@RunWith(RobolectricTestRunner.class)
public class HouseAppsTest {

	HttpServer server;
	/**
	 * volatile because the handler runs on the server's own thread while the test thread sets and
	 * reads these.
	 */
	volatile boolean noFeatured, failing;
	/**
	 * Counts handled requests so that open() can tell the screen has asked.
	 */
	volatile int requests;
	HouseApps screen;

	@Before
	public void serve() throws Exception {
		// The port must be free; a backlog of 0 uses the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
		server.createContext("/", exchange -> {
			requests++;
			// The request path is appended under stubs/promo, resolved from the working directory.
			Path file = Paths.get("stubs/promo", exchange.getRequestURI().getPath());
			// A failing run or a missing file gives an empty body.
			byte[] body = failing || !Files.isRegularFile(file) ? new byte[0] : Files.readAllBytes(file);
			// Every featured flag is rewritten to 0, so the XML names no featured app.
			if (noFeatured)
				body = new String(body, StandardCharsets.UTF_8).replace("<Featured>1<", "<Featured>0<")
						.getBytes(StandardCharsets.UTF_8);
			// An empty body gets 404 with length -1, which means no body; anything else gets 200
			// with its exact length.
			exchange.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stop() {
		// Stopping with no delay frees the port for the next test's serve.
		server.stop(0);
	}

	void waitFor(BooleanSupplier done) throws InterruptedException {
		// Capped at 10 seconds; on timeout the loop just ends and the assertions that follow fail.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			// Runs work that other threads posted to the main thread, while the sleep gives the
			// request thread time to progress.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Opens the screen from the launcher and waits for the answer to fill the list. */
	HouseApps open() throws InterruptedException {
		// Row 3 is the launcher's more-apps row, so the screen starts from the intent the launcher
		// builds.
		screen = Robolectric.buildActivity(HouseApps.class, MainActivityTest.pick(3)).setup().get();
		// When failing, only a request is awaited, because no adapter will be set.
		waitFor(() -> requests > 0 && (failing || screen.greatAppsList.getAdapter() != null));
		return screen;
	}

	String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	View row(int position) {
		// Builds a fresh row view from the adapter rather than reading one attached to the list.
		return screen.greatAppsList.getAdapter().getView(position, null, screen.greatAppsList);
	}

	void assertStoreOpenedFor(String packageName) {
		// An install opens the store page for the app's package and finishes the screen.
		assertEquals("market://details?id=" + packageName,
				shadowOf(screen).getNextStartedActivity().getDataString());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theFeaturedAppFillsTheHeaderAndTheOthersTheList() throws Exception {
		open();
		View header = screen.getWindow().getDecorView();
		assertEquals("Kural Reader", text(header, R.id.featuredAppTitle));
		assertEquals("All 1330 couplets with meanings.", text(header, R.id.featuredAppDesc));
		// The rating is shown out of 5, e.g. 4.0 as 4.0/5.0 Rating.
		assertEquals("4.0/5.0 Rating", text(header, R.id.featuredRatings));
		// The featured app is not repeated in the list, so 2 apps remain.
		assertEquals(2, screen.greatAppsList.getAdapter().getCount());
		assertEquals("Tamil Calendar", text(row(0), R.id.appTitle));
		assertEquals("Festivals and auspicious days.", text(row(0), R.id.appDesc));
		assertEquals("Free", text(row(0), R.id.appInstallIcon));
		assertEquals("Tamil Dictionary", text(row(1), R.id.appTitle));
		assertEquals("Paid", text(row(1), R.id.appInstallIcon));
		ImageView icon = (ImageView) screen.findViewById(R.id.featuredAppIcon);
		// The icon loads after the text, so the test waits for it.
		waitFor(() -> icon.getDrawable() != null);
		assertNotNull(icon.getDrawable());
	}

	@Test
	public void withoutAFeaturedAppTheFirstMovesToTheHeader() throws Exception {
		noFeatured = true;
		open();
		// With no featured app, the first app in the answer takes the header, and the list still
		// holds the other 2.
		assertEquals("Tamil Calendar", text(screen.getWindow().getDecorView(), R.id.featuredAppTitle));
		assertEquals("4.5/5.0 Rating", text(screen.getWindow().getDecorView(), R.id.featuredRatings));
		assertEquals("Kural Reader", text(row(0), R.id.appTitle));
		assertEquals(2, screen.greatAppsList.getAdapter().getCount());
	}

	@Test
	public void installButtonsOpenTheStoreAndFinishAndCloseFinishes() throws Exception {
		open().findViewById(R.id.featuredInstallIcon).performClick();
		assertStoreOpenedFor("com.example.kural");
		// Row views built by getView still carry their install click handlers.
		row(1).findViewById(R.id.appInstallIcon).performClick();
		assertStoreOpenedFor("com.example.dictionary");
		// The second open builds a new screen because the first has finished; requests is already
		// above 0, so the wait is only for the new list.
		open().findViewById(R.id.closeBt).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aFailedRequestLeavesTheScreenAsLaidOut() throws Exception {
		failing = true;
		open();
		// Sleeping and idling give a late answer time to be handled before the test checks that
		// nothing changed.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		// The title stays empty: the screen keeps its layout without data.
		assertEquals("", text(screen.getWindow().getDecorView(), R.id.featuredAppTitle));
		assertNull(screen.greatAppsList.getAdapter());
	}

	@Test
	public void brokenXmlGivesNoDocumentAndAMissingTagNoValue() {
		// An unbalanced tag yields null rather than an exception.
		assertNull(CrossPromoteXml.getDomElement("<Apps><Title>x</Apps>"));
		// A missing tag yields an empty string, not null.
		assertEquals("", CrossPromoteXml.getValue(
				CrossPromoteXml.getDomElement("<Apps><Title>x</Title></Apps>").getDocumentElement(), "Icon"));
	}
}
