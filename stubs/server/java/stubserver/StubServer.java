package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's real server, which is not available here. It answers the JSON envelopes
 * that com.norroro.util.ApiProxy posts (GetMetadataVersions, the ten GetAll* metadata calls,
 * FindRealestates, GetRealEstateDetailed, InsertPVPI, FindWordInLocalizationsOptionalZone) from
 * the data files in stubs/server/data (another folder through the system property
 * "stubserver.data"), and serves the counter, photo, logo and listing-page URLs it hands out. It
 * listens on 127.0.0.1 only.
 */
public class StubServer {

	public static final String API_PATH = "/public/mobile.php";

	private static final Pattern PHOTO = Pattern.compile("/photo/([^/]+)/(\\d+)/(?:(\\d+)x(\\d+)|original)\\.png");
	private static final Pattern LOGO = Pattern.compile("/logo/(\\d+)\\.png");

	/** Solid colours of the placeholder images. */
	private static final int[] COLOURS = { 0x4E79A7, 0xF28E2B, 0xE15759, 0x76B7B2, 0x59A14F, 0xEDC948, 0xB07AA1,
			0xFF9DA7, 0x9C755F, 0xBAB0AC };

	private final HttpServer http;
	private final ExecutorService workers;
	private final StubData data;
	private final String base;
	private final List<JSONObject> pviRequests = new CopyOnWriteArrayList<JSONObject>();
	private final List<String> visited = new CopyOnWriteArrayList<String>();
	private final List<String> methods = new CopyOnWriteArrayList<String>();
	private final List<String> withdrawn = new CopyOnWriteArrayList<String>();

	private StubServer(int port, StubData data) throws IOException {
		this.data = data;
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		workers = Executors.newCachedThreadPool(new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "stub-server");
				t.setDaemon(true);
				return t;
			}
		});
		http.setExecutor(workers);
		http.createContext("/", exchange -> {
			try {
				handle(exchange);
			} catch (Exception e) {
				e.printStackTrace();
				exchange.sendResponseHeaders(500, -1);
			} finally {
				exchange.close();
			}
		});
		base = "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** Starts a server on 127.0.0.1; port 0 takes a free port. */
	public static StubServer start(int port) throws IOException {
		File dir = new File(System.getProperty("stubserver.data", "stubs/server/data"));
		if (!dir.isDirectory()) {
			throw new IOException("No data folder " + dir.getAbsolutePath() + " (set -Dstubserver.data)");
		}
		StubServer server = new StubServer(port, new StubData(dir));
		server.http.start();
		return server;
	}

	/** The URL the app's ApiProxy.proxyUrl must hold. */
	public String getUrl() {
		return base + API_PATH;
	}

	public void stop() {
		http.stop(0);
		workers.shutdownNow();
	}

	/** The post objects of the InsertPVPI requests that were accepted, oldest first. */
	public List<JSONObject> getPviRequests() {
		return new ArrayList<JSONObject>(pviRequests);
	}

	/** The paths of the counter URLs fetched, e.g. "/counter/click/<guid>", oldest first. */
	public List<String> getVisited() {
		return new ArrayList<String>(visited);
	}

	/** Takes a listing off the market: GetRealEstateDetailed no longer knows its guid. */
	public void withdraw(String guid) {
		withdrawn.add(guid);
	}

	/** The method names of the envelopes received, oldest first. */
	public List<String> getMethods() {
		return new ArrayList<String>(methods);
	}

	private void handle(HttpExchange exchange) throws IOException, JSONException {
		String path = exchange.getRequestURI().getPath();
		if (path.equals(API_PATH) && exchange.getRequestMethod().equals("POST")) {
			api(exchange);
		} else if (path.startsWith("/counter/")) {
			visited.add(path);
			exchange.sendResponseHeaders(200, -1);
		} else if (PHOTO.matcher(path).matches()) {
			Matcher m = PHOTO.matcher(path);
			m.matches();
			int w = m.group(3) == null ? 1024 : Integer.parseInt(m.group(3));
			int h = m.group(4) == null ? 768 : Integer.parseInt(m.group(4));
			png(exchange, w, h, (m.group(1) + "/" + m.group(2)).hashCode());
		} else if (LOGO.matcher(path).matches()) {
			png(exchange, 160, 80, path.hashCode());
		} else if (path.startsWith("/listing/")) {
			String guid = path.substring("/listing/".length());
			send(exchange, 200, "text/html", "<html><body><p>" + guid + "</p></body></html>");
		} else {
			exchange.sendResponseHeaders(404, -1);
		}
	}

	/** Answers one envelope: {"ResponseStatus": 1, "Response": ...}, or -1 when it cannot. */
	private void api(HttpExchange exchange) throws IOException, JSONException {
		JSONObject envelope;
		try {
			envelope = new JSONObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
		} catch (JSONException e) {
			send(exchange, 400, "text/plain", "Not a JSON envelope");
			return;
		}
		String method = envelope.optString("method");
		methods.add(method);
		Object postValue = envelope.opt("post");
		JSONObject post = postValue instanceof JSONObject ? (JSONObject) postValue : new JSONObject();
		if (postValue instanceof String && ((String) postValue).trim().startsWith("{")) {
			post = new JSONObject((String) postValue);
		}

		Object response = null;
		if (method.equals("GetMetadataVersions")) {
			response = data.metadataVersions();
		} else if (method.startsWith("GetAll")) {
			response = data.table(method.substring("GetAll".length()));
		} else if (method.equals("FindRealestates")) {
			JSONObject filter = post.optJSONObject("searchFilter");
			response = data.find(filter != null ? filter : post, base);
		} else if (method.equals("GetRealEstateDetailed")) {
			// An unknown guid gets the generic error, so the app's detail stays empty.
			String guid = post.optString("realEstateGuid");
			response = withdrawn.contains(guid) ? null : data.detail(guid, base);
		} else if (method.equals("InsertPVPI")) {
			if (pviComplete(post)) {
				pviRequests.add(post);
				response = "";
			}
		} else if (method.equals("FindWordInLocalizationsOptionalZone")) {
			response = data.findWord(post.optString("word"), StubData.intOf(post, "countryId", 0),
					!"false".equalsIgnoreCase(post.optString("returnZones", "true")));
		}

		JSONObject out = new JSONObject();
		out.put("ResponseStatus", response == null ? -1 : 1);
		out.put("Response", response == null ? JSONObject.NULL : response);
		send(exchange, 200, "application/json", out.toString());
	}

	/**
	 * An InsertPVPI post needs realEstateId, name, message and requestType (3 visit, 4
	 * information), with phone for a visit and email for information, as the app's forms ask.
	 */
	private static boolean pviComplete(JSONObject post) {
		String type = field(post, "requestType");
		if (!type.equals("3") && !type.equals("4")) {
			return false;
		}
		List<String> needed = new ArrayList<String>(Arrays.asList("realEstateId", "name", "message"));
		needed.add(type.equals("3") ? "phone" : "email");
		for (String key : needed) {
			if (field(post, key).isEmpty()) {
				return false;
			}
		}
		return true;
	}

	private static String field(JSONObject o, String name) {
		return o.isNull(name) ? "" : String.valueOf(o.opt(name)).trim();
	}

	/** A placeholder PNG of one solid colour, made at request time. */
	private static void png(HttpExchange exchange, int w, int h, int seed) throws IOException {
		w = Math.max(1, Math.min(w, 1280));
		h = Math.max(1, Math.min(h, 1280));
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(),
				COLOURS[Math.floorMod(seed, COLOURS.length)]);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(image, "png", bytes);
		exchange.getResponseHeaders().set("Content-Type", "image/png");
		exchange.sendResponseHeaders(200, bytes.size());
		try (OutputStream body = exchange.getResponseBody()) {
			bytes.writeTo(body);
		}
	}

	private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream body = exchange.getResponseBody()) {
			body.write(bytes);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** Runs the server alone: port from args[0] (default 0, a free port); prints its URL. */
	public static void main(String[] args) throws Exception {
		StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(server.getUrl());
		Thread.currentThread().join();
	}
}
