import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Seller Central's reports page (request an Inventory Report, "Not ready" until a few seconds have
 * passed, then its download: a tab-separated sku/asin/price/quantity file of listings.txt), and the
 * price and shipping group on the catalog edit page (see InventoryPages).
 * Data: reports.txt, one requested report a line: id|time requested (ms);
 * shipping_groups.txt, the account's shipping groups, one a line (the first is a listing's own
 * until one is saved); shipping.txt, a listing's saved group: sku|group.
 */
public class PricerPages implements Pages {
	/**
	 * Reports are ready a fixed three seconds after the request, where Amazon's take as long as
	 * their processing does.
	 */
	static final long REPORT_MILLIS = 3000;

	public PricerPages() {
		InventoryPages.EDIT_PARTS.add(l -> {
			StringBuilder html = new StringBuilder("<label>Your price <input id='standard_price' name='standard_price' value='" + l[5] + "'></label>"
					+ "<label>Shipping template <select id='merchant_shipping_group_name' name='merchant_shipping_group_name'>");
			try {
				for (String group : Req.read("shipping_groups.txt")) {
					html.append("<option value='" + Req.esc(group) + "'" + (group.equals(group(l[0])) ? " selected" : "") + ">" + Req.esc(group) + "</option>");
				}
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			return html + "</select></label>";
		});
		InventoryPages.SAVE_PARTS.add((r, l) -> {
			String price = r.param("standard_price"), group = r.param("merchant_shipping_group_name");
			try {
				if (!price.isEmpty() && !price.equals(l[5])) {
					l[5] = price;
					Req.log("price " + l[0] + " " + l[1] + " " + price);
				}
				if (!group.isEmpty() && !group.equals(group(l[0]))) {
					List<String[]> saved = Req.rows("shipping.txt", "\\|");
					saved.removeIf(s -> s[0].equals(l[0]));
					saved.add(new String[] { l[0], group });
					Req.writeRows("shipping.txt", saved, "|");
					Req.log("shipping " + l[0] + " " + l[1] + " " + group);
				}
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		});
	}

	/** The listing's shipping group: the one saved for it, else the account's first. */
	static String group(String sku) throws IOException {
		for (String[] s : Req.rows("shipping.txt", "\\|")) {
			if (s[0].equals(sku)) {
				return s[1];
			}
		}
		List<String> groups = Req.read("shipping_groups.txt");
		return groups.isEmpty() ? "" : groups.get(0);
	}

	@Override
	public boolean serve(Req r) throws IOException {
		if (r.is("sellercentral.amazon.com", "/listing/reports/download")) {
			// The id is ignored: each download is listings.txt as it is now, unlike Amazon, which
			// serves the report made for that request.
			StringBuilder report = new StringBuilder("seller-sku\tasin\tprice\tquantity\n");
			for (String[] l : Req.rows("listings.txt", "\\|")) {
				report.append(l[0] + "\t" + l[1] + "\t" + l[5] + "\t" + l[4] + "\n");
			}
			r.exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"Inventory+Report+"
					+ new SimpleDateFormat("MM-dd-yyyy").format(new Date()) + ".txt\"");
			r.send(200, "text/plain; charset=utf-8", report.toString().getBytes(StandardCharsets.UTF_8));
			return true;
		}
		if (!r.is("sellercentral.amazon.com", "/listing/reports")) {
			return false;
		}
		List<String[]> reports = Req.rows("reports.txt", "\\|");
		if (r.method.equals("POST")) {
			reports.add(new String[] { String.valueOf(reports.size() + 1), String.valueOf(System.currentTimeMillis()) });
			Req.writeRows("reports.txt", reports, "|");
			Req.log("report requested " + reports.size());
			r.redirect("/listing/reports");
			return true;
		}
		StringBuilder html = new StringBuilder("<h1>Inventory Reports</h1><form method='post' action='/listing/reports'>"
				+ "<button type='submit' name='report-request-button'>Request report</button></form>");
		if (!reports.isEmpty()) {
			html.append("<div class='a-alert-content'>Your Inventory Report has been requested.</div><table>");
			for (int i = reports.size() - 1; i >= 0; i--) {
				String[] report = reports.get(i);
				boolean done = System.currentTimeMillis() - Long.parseLong(report[1]) >= REPORT_MILLIS;
				html.append("<tr><td>Inventory Report</td><td id='" + report[0] + "-completed'>"
						+ (done ? "Ready <a href='/listing/reports/download?id=" + report[0] + "'>Download</a>" : "Not ready") + "</td></tr>");
			}
			html.append("</table>");
		}
		r.html("Inventory Reports", html.toString());
		return true;
	}
}
