import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in Amazon: plays www.amazon.com, sellercentral.amazon.com and catalog.amazon.com on this
 * machine, told apart by the Host header, so the programs can run without the real sites. Its
 * pages are built from the plain text files of the data folder given at start, and every change a
 * program makes is written back there and logged in log.txt. Sign-in takes only the account in
 * account.txt (line 1 email, line 2 password); any page but the OPEN ones asked for without a
 * session is sent to the sign-in form. Usage: java Amazon DATA_FOLDER KEYSTORE
 */
public class Amazon {
	public static File DATA;
	private static final Set<String> SESSIONS = new HashSet<>();
	private static final List<Pages> PAGES = new ArrayList<>();
	/** Pages anyone may see without signing in; page sets add theirs. */
	public static final List<Predicate<Req>> OPEN = new ArrayList<>();

	public static void main(String[] args) throws Exception {
		DATA = new File(args[0]);
		File classes = new File(Amazon.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		String[] names = classes.list();
		Arrays.sort(names);
		for (String name : names) {
			if (name.endsWith("Pages.class") && !name.equals("Pages.class")) {
				PAGES.add((Pages) Class.forName(name.replace(".class", "")).getDeclaredConstructor().newInstance());
			}
		}

		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(args[1])) {
			keys.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, "changeit".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(factory.getKeyManagers(), null, null);

		HttpHandler handler = exchange -> {
			try {
				handle(new Req(exchange));
			} catch (Throwable t) {
				t.printStackTrace();
				exchange.sendResponseHeaders(500, -1);
				exchange.close();
			}
		};
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", handler);
		// A thread a connection: a browser's idle pre-opened connection must not hold up the rest.
		https.setExecutor(Executors.newCachedThreadPool());
		https.start();
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
		http.createContext("/", handler);
		http.start();
		System.out.println("Stand-in Amazon ready");
	}

	private static synchronized void handle(Req r) throws IOException {
		System.out.println(r.method + " " + r.url());
		if (r.path.startsWith("/ap/signin")) {
			signIn(r);
			return;
		}
		// As on the real site, the form is only at /ap/signin: the sign-in page, and any page asked
		// for without a session, send the browser there with the page to come back to.
		boolean signInPage = r.path.equals("/gp/sign-in.html");
		if (signInPage || !SESSIONS.contains(r.cookie("session-id")) && !OPEN.stream().anyMatch(open -> open.test(r))) {
			r.redirect("https://" + r.host + "/ap/signin?openid.return_to=" + URLEncoder.encode(signInPage ? "" : r.url(), "UTF-8"));
			return;
		}
		for (Pages pages : PAGES) {
			if (pages.serve(r)) {
				return;
			}
		}
		if (r.path.equals("/gp/css/homepage.html") || r.path.equals("/gp/homepage.html") || r.path.equals("/")) {
			r.html("Your Account", "<h1>Hello, " + Req.esc(Req.read("account.txt").get(0)) + "</h1>");
		} else {
			r.send(404, "text/html", "<html><head><title>Page Not Found</title></head><body>Page not found</body></html>".getBytes("UTF-8"));
		}
	}

	// The form posts back here with the page to land on; the account in the data opens a session
	// on all three hosts, anything else gets the form again.
	private static void signIn(Req r) throws IOException {
		String back = r.param("return");
		if (back.isEmpty()) {
			back = r.param("openid.return_to");
		}
		if (back.isEmpty()) {
			back = "https://" + r.host + (r.host.startsWith("www") ? "/gp/css/homepage.html" : "/gp/homepage.html");
		}
		List<String> account = Req.read("account.txt");
		if (r.method.equals("POST") && r.param("email").equals(account.get(0)) && r.param("password").equals(account.get(1))) {
			String session = UUID.randomUUID().toString();
			SESSIONS.add(session);
			r.exchange.getResponseHeaders().add("Set-Cookie", "session-id=" + session + "; Domain=.amazon.com; Path=/");
			r.redirect(back);
			return;
		}
		signInForm(r, back);
	}

	private static void signInForm(Req r, String back) throws IOException {
		r.html("Amazon Sign-In", "<h1>Sign-In</h1><form name='signIn' method='post' action='/ap/signin'>"
				+ "<input type='hidden' name='return' value='" + Req.esc(back) + "'>"
				+ "<label for='ap_email'>Email (phone for mobile accounts)</label><input type='email' id='ap_email' name='email'>"
				+ "<label for='ap_password'>Password</label><input type='password' id='ap_password' name='password'>"
				+ "<input type='submit' id='signInSubmit' value='Sign-In'></form>");
	}
}
