import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Seller Central's orders list (gp/orders-v2/list) for the dates from exactDateBegin to
 * exactDateEnd (M/D/YYYY): each order with its buyer's contact link, PAGE_SIZE a page, "Next"
 * while more follow. Data: orders.txt (orderId|buyer name|ASIN) and orderdates.txt, one order a
 * line: orderId|date (YYYY-MM-DD).
 */
public class MessangerPages implements Pages {
	/**
	 * Two orders a page, far fewer than Amazon's list shows, so a few rows already need the Next
	 * link.
	 */
	static final int PAGE_SIZE = 2;
	static final DateTimeFormatter URL_DATE = DateTimeFormatter.ofPattern("M/d/yyyy");

	@Override
	public boolean serve(Req r) throws IOException {
		if (!r.is("sellercentral.amazon.com", "/gp/orders-v2/list")) {
			return false;
		}
		LocalDate begin = LocalDate.parse(r.param("exactDateBegin"), URL_DATE);
		LocalDate end = LocalDate.parse(r.param("exactDateEnd"), URL_DATE);
		Map<String, LocalDate> dates = new HashMap<>();
		for (String[] row : Req.rows("orderdates.txt", "\\|")) {
			dates.put(row[0], LocalDate.parse(row[1]));
		}
		List<String[]> found = new ArrayList<>();
		for (String[] order : Req.rows("orders.txt", "\\|")) {
			LocalDate date = dates.get(order[0]);
			if (date != null && !date.isBefore(begin) && !date.isAfter(end)) {
				found.add(order);
			}
		}
		int page = r.param("page").isEmpty() ? 1 : Integer.parseInt(r.param("page"));
		StringBuilder html = new StringBuilder("<h1>Manage Orders</h1><table>");
		for (String[] o : found.subList(Math.min(found.size(), (page - 1) * PAGE_SIZE), Math.min(found.size(), page * PAGE_SIZE))) {
			html.append("<tr><td>" + o[0] + "</td><td>" + dates.get(o[0]) + "</td><td><a href='/gp/help/contact/contact.html?orderID=" + o[0] + "'>"
					+ Req.esc(o[1]) + "</a></td></tr>");
		}
		html.append("</table>" + (found.isEmpty() ? "<p>No orders found</p>" : ""));
		if (page * PAGE_SIZE < found.size()) {
			html.append("<a href='/gp/orders-v2/list?" + Req.esc(r.query.replaceAll("&page=\\d+", "")) + "&amp;page=" + (page + 1) + "'>Next</a>");
		}
		r.html("Manage Orders", html.toString());
		return true;
	}
}
