/*
 * Routes each request by host and path: the buyer's order pages read purchases.txt on every call,
 * and the seller edit-shipment form shows or rewrites the matching trackingids.txt row on POST.
 * serve returns false for any other request, leaving it to other Pages. Constructing an instance
 * adds the edit-shipment link to OrdersPages.DETAIL_PARTS, so each new instance adds it once more.
 */
import java.io.IOException;
import java.util.List;

/**
 * The buying account's order history on www.amazon.com (search by ship-to name, order details,
 * track package) and Seller Central's edit-shipment form, all without script. Data: purchases.txt,
 * the buying account's orders: orderId|ship-to name|address|ASIN|seller id|tracking number (empty
 * until shipped); trackingids.txt, the tracking ID saved on each seller order: orderId|tracking ID.
 * Adds the edit-shipment link to the seller's order details (OrdersPages).
 */
public class TrackerPages implements Pages {
	static final String NAV = "<div><a class='a-link-normal' href='/gp/your-account/order-history'>Your Orders</a></div>";

	public TrackerPages() {
		OrdersPages.DETAIL_PARTS.add(order -> "<a href='/hz/orders/edit-shipment?orderId=" + order[0] + "'>Edit shipment</a>");
	}

	@Override
	public boolean serve(Req r) throws IOException {
		if (r.is("www.amazon.com", "/gp/your-account/order-history")) {
			StringBuilder html = new StringBuilder(NAV + "<h1>Your Orders</h1>");
			String term = r.param("search").trim().toLowerCase();
			for (String[] p : Req.rows("purchases.txt", "\\|")) {
				if (p[1].toLowerCase().contains(term)) {
					html.append("<div>Order # " + p[0] + " Ship to " + Req.esc(p[1]) + " <a class='a-link-normal' href='/gp/your-account/order-details?orderID=" + p[0]
							+ "'>Order details</a></div>");
				}
			}
			r.html("Your Orders", html.indexOf("Order #") < 0 ? html + "<p>No results found</p>" : html.toString());
			return true;
		}
		if (r.is("www.amazon.com", "/gp/your-account/order-details") || r.is("www.amazon.com", "/gp/your-account/ship-track/")) {
			String[] purchase = purchase(r.param(r.path.contains("ship-track") ? "orderId" : "orderID"));
			if (purchase == null) {
				r.html("Your Orders", NAV + "<p>We could not find this order</p>");
			} else if (r.path.contains("order-details")) {
				r.html("Order Details", NAV + "<h1>Order Details</h1><p>Order # " + purchase[0] + "</p><p>Ship to: " + Req.esc(purchase[1]) + ", "
						+ Req.esc(purchase[2]) + "</p><p>ASIN: " + purchase[3] + "</p><a href='/gp/your-account/ship-track/ref=ppx_yo_dt_b_track_package?orderId="
						+ purchase[0] + "'>Track package</a>");
			} else {
				track(r, purchase);
			}
			return true;
		}
		if (r.is("sellercentral.amazon.com", "/hz/orders/edit-shipment")) {
			editShipment(r);
			return true;
		}
		return false;
	}

	static String[] purchase(String orderId) throws IOException {
		for (String[] p : Req.rows("purchases.txt", "\\|")) {
			if (p[0].equals(orderId)) {
				return p;
			}
		}
		return null;
	}

	// The tracking number sits at #a-page/div[2]/div[5]/div[2]/div[1]/div[1]/div[2]/div/div/div[2]/div.
	private void track(Req r, String[] purchase) throws IOException {
		String tracking = purchase[5];
		String info = tracking.isEmpty() ? "<div>Not yet shipped</div>" : "<div><div><div>Carrier: " + (tracking.startsWith("1Z") ? "UPS" : "USPS")
				+ "</div><div><div>Tracking #: " + tracking + "</div></div></div></div>";
		r.html("Track Package", "<div id='a-page'>" + NAV + "<div><div>Your Orders</div><div><h1>Track package</h1></div><div>Order # " + purchase[0]
				+ "</div><div>Ship to: " + Req.esc(purchase[1]) + "</div><div><div></div><div><div><div><div></div><div>" + info + "</div></div></div></div></div></div></div>");
	}

	private void editShipment(Req r) throws IOException {
		String orderId = r.param("orderId");
		List<String[]> saved = Req.rows("trackingids.txt", "\\|");
		String[] row = null;
		for (String[] s : saved) {
			row = s[0].equals(orderId) ? s : row;
		}
		if (r.method.equals("POST")) {
			if (row == null) {
				saved.add(row = new String[] {orderId, ""});
			}
			row[1] = r.param("trackingID");
			Req.writeRows("trackingids.txt", saved, "|");
			Req.log("tracking " + orderId + " " + row[1]);
			r.html("Edit Shipment", "<p>Your shipment has been updated</p>");
			return;
		}
		r.html("Edit Shipment", "<h1>Edit shipment: order " + Req.esc(orderId) + "</h1><form method='post' action='/hz/orders/edit-shipment'>"
				+ "<input type='hidden' name='orderId' value='" + Req.esc(orderId) + "'><label for='trackingID'>Tracking ID</label>"
				+ "<input id='trackingID' name='trackingID' value='" + (row == null ? "" : Req.esc(row[1])) + "'>"
				+ "<button type='submit' name='Re-confirm'>Re-confirm shipment</button></form>");
	}
}
