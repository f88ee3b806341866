import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request to the stand-in Amazon, with the data folder its pages read and change.
 */
public class Req {
	public final HttpExchange exchange;
	public final String host;
	public final String path;
	public final String query;
	public final String method;
	public final byte[] body;
	public final Map<String, String> params = new LinkedHashMap<>();

	public Req(HttpExchange exchange) throws IOException {
		this.exchange = exchange;
		String h = exchange.getRequestHeaders().getFirst("Host");
		host = h == null ? "" : h.replaceAll(":.*", "");
		path = exchange.getRequestURI().getRawPath();
		String q = exchange.getRequestURI().getRawQuery();
		query = q == null ? "" : q;
		method = exchange.getRequestMethod();
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		body = bytes.toByteArray();
		parse(query);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			parse(new String(body, StandardCharsets.UTF_8));
		}
	}

	private void parse(String pairs) {
		for (String pair : pairs.split("&")) {
			if (!pair.isEmpty()) {
				int eq = pair.indexOf('=');
				params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
			}
		}
	}

	public static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	/** A query or form value, "" when absent. */
	public String param(String name) {
		String value = params.get(name);
		return value == null ? "" : value;
	}

	public boolean is(String host, String pathStart) {
		return this.host.equals(host) && path.startsWith(pathStart);
	}

	public String url() {
		return "https://" + host + path + (query.isEmpty() ? "" : "?" + query);
	}

	public String cookie(String name) {
		List<String> cookies = exchange.getRequestHeaders().get("Cookie");
		if (cookies != null) {
			for (String header : cookies) {
				for (String c : header.split(";")) {
					String[] kv = c.trim().split("=", 2);
					if (kv[0].equals(name) && kv.length == 2) {
						return kv[1];
					}
				}
			}
		}
		return null;
	}

	public void html(String title, String body) throws IOException {
		send(200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><title>" + title + "</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
	}

	public void redirect(String location) throws IOException {
		exchange.getResponseHeaders().set("Location", location);
		send(302, "text/plain", new byte[0]);
	}

	public void send(int code, String type, byte[] content) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, content.length == 0 ? -1 : content.length);
		if (content.length > 0) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(content);
			}
		}
		exchange.close();
	}

	/** The lines of a data file, empty when it is missing. */
	public static List<String> read(String name) throws IOException {
		File file = new File(Amazon.DATA, name);
		return file.exists() ? new ArrayList<>(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) : new ArrayList<>();
	}

	/** The data file's lines split at a separator, blank lines left out. */
	public static List<String[]> rows(String name, String separator) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : read(name)) {
			if (!line.trim().isEmpty()) {
				rows.add(line.split(separator, -1));
			}
		}
		return rows;
	}

	public static void write(String name, List<String> lines) throws IOException {
		Files.write(new File(Amazon.DATA, name).toPath(), lines, StandardCharsets.UTF_8);
	}

	public static void writeRows(String name, List<String[]> rows, String separator) throws IOException {
		List<String> lines = new ArrayList<>();
		for (String[] row : rows) {
			lines.add(String.join(separator, Arrays.asList(row)));
		}
		write(name, lines);
	}

	/** One line a change, in the data folder's log.txt. */
	public static void log(String line) throws IOException {
		Files.write(new File(Amazon.DATA, "log.txt").toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		System.out.println("LOG " + line);
	}

	public static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
