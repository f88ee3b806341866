import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

/**
 * Seller Central's feedback manager, the feedback section of the order details, and the
 * Contact Seller Support flow that opens a case about an order.
 * Data: feedback.txt (orderId|date yyyy-MM-dd|rating 1-5|comment|left or removed); an order with no
 * feedback says so, a cancelled one (orderstates.txt) has no section. Each case is added to
 * cases.txt (case id|orderId|question|urgent or not|message) and logged.
 */
public class FeedbackPages implements Pages {
	/** The stand-in's feedback pages hold this many rows, whatever pageSize asks. */
	static final int PAGE_SIZE = 3;
	static final String TITLE = "Contact Seller Support";

	public FeedbackPages() {
		OrdersPages.DETAIL_PARTS.add(order -> {
			if (TerminatorPages.state(order[0]).equals("Cancelled")) {
				return "";
			}
			String text = "The buyer has not left you feedback for this order yet.";
			for (String[] f : feedback()) {
				if (f[0].equals(order[0])) {
					text = f[4].equals("removed") ? "The feedback for this order was removed." : "Rating: " + f[2] + " out of 5. " + Req.esc(f[3]);
				}
			}
			return "<div id='myo-seller-feedback-section'><h3>Seller feedback</h3><p>" + text + "</p></div>";
		});
	}

	/** The feedback, newest first. */
	static List<String[]> feedback() {
		try {
			List<String[]> rows = Req.rows("feedback.txt", "\\|");
			rows.sort((a, b) -> b[1].compareTo(a[1]));
			return rows;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Override
	public boolean serve(Req r) throws IOException {
		if (r.is("sellercentral.amazon.com", "/gp/feedback-manager/view-all-feedback.html")) {
			list(r);
		} else if (r.host.equals("sellercentral.amazon.com") && r.path.equals("/cu/contact-us/case")) {
			openCase(r);
		} else if (r.host.equals("sellercentral.amazon.com") && r.path.equals("/cu/contact-us")) {
			contact(r);
		} else {
			return false;
		}
		return true;
	}

	// One row a feedback: date, rating in a <font>, comment, order id, rater role.
	private void list(Req r) throws IOException {
		int page = r.param("currentPage").isEmpty() ? 1 : Integer.parseInt(r.param("currentPage"));
		List<String[]> rows = feedback();
		StringBuilder html = new StringBuilder("<h1>Feedback Manager</h1>");
		if (rows.size() <= (page - 1) * PAGE_SIZE) {
			html.append("<p>No feedback is available for this period.</p>");
		} else {
			html.append("<table><tr><th>Date</th><th>Rating</th><th>Comments</th><th>Order ID</th><th>Rater role</th></tr>");
			for (String[] f : rows.subList((page - 1) * PAGE_SIZE, Math.min(rows.size(), page * PAGE_SIZE))) {
				html.append("<tr><td>" + f[1] + "</td><td><font>" + f[2] + "</font></td><td>" + (f[4].equals("removed") ? "<s>" + Req.esc(f[3]) + "</s> Removed by Amazon" : Req.esc(f[3]))
						+ "</td><td>" + f[0] + "</td><td>Buyer</td></tr>");
			}
			html.append("</table>");
		}
		r.html("Feedback Manager", html.toString());
	}

	// Without an order: the help topics open one by one by script, down to the order id box. With
	// one: its buyer, the question and, after Next, the case form.
	private void contact(Req r) throws IOException {
		String orderId = r.param("order_id").trim();
		if (orderId.isEmpty()) {
			r.html(TITLE, "<div class='scu-serivce-selector-box' onclick=\"document.getElementById('topics').style.display='block'\">Selling on Amazon</div>"
					+ "<div id='topics' style='display:none'><a class='scu-link-section-expander' onclick=\"document.getElementById('lookup').style.display='block'\">"
					+ "<span class='a-size-base'>Customers and orders</span></a></div>"
					+ "<form id='lookup' style='display:none' method='get' action='/cu/contact-us'><label>Order ID <input id='order_id' name='order_id'></label></form>");
			return;
		}
		for (String[] order : Req.rows("orders.txt", "\\|")) {
			if (order[0].equals(orderId)) {
				r.html(TITLE, "<p>Order " + order[0] + ": <span id='order_summary_buyer_name'>" + Req.esc(order[1]) + "</span></p>"
						+ "<form method='post' action='/cu/contact-us/case'><input type='hidden' name='order_id' value='" + order[0] + "'>"
						+ "<label><input type='radio' id='question_30004_radio_button_id' name='question' value='30004'>Request removal of buyer feedback</label>"
						+ "<button type='button' id='get_question_action_button-announce' onclick=\"if (document.getElementById('question_30004_radio_button_id').checked)"
						+ " document.getElementById('details').style.display='block'\">Next</button>"
						+ "<div id='details' style='display:none'><input id='subject_customer_orders' name='subject' value='Feedback removal'>"
						+ "<textarea id='customer_orders_info' name='message'></textarea>"
						+ "<label><input type='checkbox' id='biz_crit_flag_customer_orders' name='urgent'>This is business critical</label>"
						+ "<button id='customer_orders_submit-announce'>Send</button></div></form>");
				return;
			}
		}
		r.html(TITLE, "<p>We could not find order " + Req.esc(orderId) + "</p>");
	}

	private void openCase(Req r) throws IOException {
		List<String[]> cases = Req.rows("cases.txt", "\\|");
		String id = String.valueOf(1000001 + cases.size());
		String[] c = {id, r.param("order_id"), r.param("question"), r.param("urgent").isEmpty() ? "not urgent" : "urgent", r.param("message").replace("\r", "").replace("\n", "\\n")};
		cases.add(c);
		Req.writeRows("cases.txt", cases, "|");
		Req.log("case " + id + " " + c[1] + " | " + c[2] + " | " + c[3] + " | " + c[4]);
		r.html(TITLE, "<p>Thank you. Your case ID is <span id='caseIDText'>" + id + "</span></p>");
	}
}
