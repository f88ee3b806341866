import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Seller Central's order details. Data: orders.txt, one order a line: orderId|buyer name|ASIN.
 * Other page sets add their parts of the page (buttons, sections, links) from files of their own.
 */
public class OrdersPages implements Pages {
	public static final List<Function<String[], String>> DETAIL_PARTS = new ArrayList<>();

	@Override
	public boolean serve(Req r) throws IOException {
		if (!r.is("sellercentral.amazon.com", "/hz/orders/details")) {
			return false;
		}
		for (String[] order : Req.rows("orders.txt", "\\|")) {
			if (order[0].equals(r.param("orderId"))) {
				StringBuilder html = new StringBuilder("<h1>Order ID: # " + order[0] + "</h1><p>Ship to: " + Req.esc(order[1])
						+ "</p><p>ASIN: <span id='myo-order-details-product-asin'>" + order[2] + "</span></p>");
				for (Function<String[], String> part : DETAIL_PARTS) {
					html.append(part.apply(order));
				}
				r.html("Order Details", html + "<textarea id='sellerMemo'></textarea>");
				return true;
			}
		}
		r.html("Order Details", "<p>We could not find order " + Req.esc(r.param("orderId")) + "</p>");
		return true;
	}
}
