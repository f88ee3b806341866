import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

/**
 * Seller Central's buyer-message inbox, the order cancel form with the order's Cancel/Refund
 * buttons, and the returns list with its authorize and close forms.
 * Data: inbox.txt (date yyyy-MM-dd|subject), orderstates.txt (orderId|Unshipped, Shipped, Cancelled
 * or Pending), returns.txt (orderId|ASIN|reason|order date|request date|Pending, Authorized or
 * Closed|alert text, empty for none). Each cancel, authorize and close is logged.
 */
public class TerminatorPages implements Pages {
	static final String[] CANCEL_REASONS = {"Select a reason", "No inventory", "Buyer canceled", "Shipping address undeliverable", "Pricing error"};
	static final String[] CLOSE_REASONS = {"Select a reason", "Item received", "Buyer canceled the return", "Replacement sent", "Refund issued",
			"Outside the return window", "Other"};
	static final String LANGUAGE = "<select name='switchLanguage'><option>English</option></select>";
	static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.US);

	public TerminatorPages() {
		OrdersPages.DETAIL_PARTS.add(order -> {
			String state = state(order[0]);
			if (state.equals("Unshipped")) {
				return "<p>Status: Unshipped</p><a role='button' href='/hz/orders/cancel?orderId=" + order[0] + "'>Cancel order</a>";
			}
			if (state.equals("Shipped")) {
				// The Refund order button leads nowhere here, while Amazon's opens the refund
				// form.
				return "<p>Status: Shipped</p><a role='button'>Refund order</a>";
			}
			return state.isEmpty() ? "" : "<p>Status: " + (state.equals("Cancelled") ? "Order Cancelled" : state) + "</p>";
		});
	}

	/** The order's state in orderstates.txt, "" when it has none. */
	static String state(String orderId) {
		try {
			for (String[] row : Req.rows("orderstates.txt", "\\|")) {
				if (row[0].equals(orderId)) {
					return row[1];
				}
			}
			return "";
		} catch (IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}

	@Override
	public boolean serve(Req r) throws IOException {
		if (r.is("sellercentral.amazon.com", "/gp/communication-manager/inbox.html")) {
			inbox(r);
		} else if (r.is("sellercentral.amazon.com", "/hz/orders/cancel")) {
			cancel(r);
		} else if (r.is("sellercentral.amazon.com", "/gp/returns/list")) {
			returns(r);
		} else if (r.is("sellercentral.amazon.com", "/gp/returns/authorize") || r.is("sellercentral.amazon.com", "/gp/returns/close")) {
			handleReturn(r, r.path.endsWith("authorize"));
		} else {
			return false;
		}
		return true;
	}

	// The messages of the last N days of dateFilter=Nd, newest first as in the file.
	private void inbox(Req r) throws IOException {
		String filter = r.param("dateFilter");
		LocalDate from = filter.endsWith("d") ? LocalDate.now().minusDays(Integer.parseInt(filter.replace("d", ""))) : LocalDate.MIN;
		StringBuilder html = new StringBuilder(LANGUAGE + "<form method='get'><input name='searchBoxText' value=''></form><table>");
		for (String[] message : Req.rows("inbox.txt", "\\|")) {
			if (!LocalDate.parse(message[0]).isBefore(from)) {
				html.append("<tr><td>" + message[0] + "</td><td><span style='cursor:pointer'>" + Req.esc(message[1]) + "</span></td></tr>");
			}
		}
		r.html("Buyer Messages", html + "</table>");
	}

	// The form cancels an unshipped order after a confirm box; the order then shows as cancelled.
	private void cancel(Req r) throws IOException {
		String orderId = r.param("orderId");
		if (r.method.equals("POST")) {
			List<String[]> states = Req.rows("orderstates.txt", "\\|");
			for (String[] row : states) {
				if (row[0].equals(orderId) && row[1].equals("Unshipped") && !r.param("reason").equals(CANCEL_REASONS[0])) {
					row[1] = "Cancelled";
					Req.writeRows("orderstates.txt", states, "|");
					Req.log("cancel " + orderId + " | " + r.param("reason"));
					r.redirect("/hz/orders/details?orderId=" + orderId + "&orderCancelSuccess=true");
					return;
				}
			}
			r.html("Cancel Order", "<p>Order " + Req.esc(orderId) + " could not be cancelled</p>");
			return;
		}
		StringBuilder options = new StringBuilder();
		for (String reason : CANCEL_REASONS) {
			options.append("<option>" + reason + "</option>");
		}
		r.html("Cancel Order", "<h1>Cancel order " + Req.esc(orderId) + "</h1><form method='post' action='/hz/orders/cancel'>"
				+ "<input type='hidden' name='orderId' value='" + Req.esc(orderId) + "'><select id='reason' name='reason'>" + options + "</select>"
				+ "<button type='button' id='_myoCO_CancelOrderButton' onclick=\"document.getElementById('modalDiv').style.display='block'\">Submit</button>"
				+ "<div id='modalDiv' style='display:none'>Cancel this order? <button id='modalDivAccept'>Yes</button></div></form>");
	}

	// Pending returns requested in the last preSelectedRange days; the first one's summary is shown.
	private void returns(Req r) throws IOException {
		LocalDate from = LocalDate.now().minusDays(r.param("preSelectedRange").isEmpty() ? 365 : Integer.parseInt(r.param("preSelectedRange")));
		StringBuilder html = new StringBuilder(LANGUAGE);
		if (!r.param("done").isEmpty()) {
			html.append("<div id='pageMessages'>The return request for order " + Req.esc(r.param("orderId")) + " was " + Req.esc(r.param("done")) + ".</div>");
		}
		String[] first = null;
		html.append("<table>");
		for (String[] ret : Req.rows("returns.txt", "\\|")) {
			if (ret[5].equals("Pending") && !LocalDate.parse(ret[4]).isBefore(from)) {
				first = first == null ? ret : first;
				html.append("<tr><td class='returnCol1'>" + ret[0] + "</td><td>" + ret[1] + "</td><td>" + ret[4] + "</td></tr>");
			}
		}
		html.append("</table>");
		if (first == null) {
			html.append("<p>No return requests</p>");
		} else {
			// Marketplace, fulfilment, return type, quantity and resolution are fixed here, where
			// Amazon shows each return's own values.
			html.append("<div id='summary'><ul>" + (first[6].isEmpty() ? "" : "<li><div class='scui-alert-inner'>" + Req.esc(first[6]) + "</div></li>")
					+ "<li>Order ID: " + first[0] + "</li><li>Return reason: " + Req.esc(first[2]) + "</li><li>Status: Pending approval</li>"
					+ "<li>Marketplace: Amazon.com</li><li>Fulfilled by: Seller</li><li>Return type: Refund</li>"
					+ "<li><ul><li>ASIN: " + first[1] + "</li><li>Quantity: 1</li><li>Resolution: Refund</li>"
					+ "<li>Return request date: " + LocalDate.parse(first[4]).format(DATE) + "</li><li>Order date: " + LocalDate.parse(first[3]).format(DATE) + "</li></ul></li>"
					+ "<li><a href='/gp/returns/authorize?orderId=" + first[0] + "'><span><span>Authorize request</span></span></a> "
					+ "<a href='/gp/returns/close?orderId=" + first[0] + "'><span><span>Close request</span></span></a></li></ul></div>");
		}
		r.html("Manage Returns", html.toString());
	}

	// The authorize form has one button; the close form a reason list first. Both go back to the list.
	private void handleReturn(Req r, boolean authorize) throws IOException {
		String orderId = r.param("orderId");
		if (r.method.equals("POST")) {
			List<String[]> returns = Req.rows("returns.txt", "\\|");
			for (String[] ret : returns) {
				if (ret[0].equals(orderId) && ret[5].equals("Pending") && (authorize || !r.param("reason").equals(CLOSE_REASONS[0]))) {
					ret[5] = authorize ? "Authorized" : "Closed";
					Req.writeRows("returns.txt", returns, "|");
					Req.log(authorize ? "authorize return " + orderId : "close return " + orderId + " | " + r.param("reason"));
					r.redirect("/gp/returns/list?pageSize=50&preSelectedRange=365&stateIds=PendingApproval&searchType=dateRange&orderId=" + orderId
							+ "&done=" + ret[5].toLowerCase());
					return;
				}
			}
			r.html("Manage Returns", "<p>The return request for order " + Req.esc(orderId) + " could not be changed</p>");
			return;
		}
		StringBuilder options = new StringBuilder();
		for (String reason : CLOSE_REASONS) {
			options.append("<option>" + reason + "</option>");
		}
		r.html(authorize ? "Authorize Return" : "Close Return", "<h1>Order " + Req.esc(orderId) + "</h1><form method='post' action='" + r.path + "'>"
				+ "<input type='hidden' name='orderId' value='" + Req.esc(orderId) + "'>"
				+ (authorize ? "<button id='_myrAR_authorize_return_button'><span>Authorize request</span></button>"
						: "<select id='closeReturnReason' name='reason'>" + options + "</select><button id='_myrCR_close_return_button'><span>Close request</span></button>")
				+ "</form>");
	}
}
