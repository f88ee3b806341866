import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * www.amazon.com as the buying account meets it (The Buyer, The Buyer JR): the new-condition offer
 * listing, the cart and the checkout (address choice and edit form, the address-problem page,
 * shipping options, payment, review, duplicate-order warning, thank-you page). One page serves both
 * programs: each finds its own texts on it. Data:
 * offers.txt, one offer a line: asin|seller id|price|positive rating %|ships from (empty when the cart cannot tell);
 * cart.txt, the account's cart: asin|seller id;
 * address.txt, the account's shipping address (first line): name|line 1|line 2|city|state|zip|phone;
 * zips.txt, the ZIP codes the checkout knows: zip|city|state (an unknown ZIP is refused, a known one with
 * another city or state gets the address-problem page, a street line without a number is refused as invalid);
 * purchases.txt, the account's orders: orderId|ship-to name|address|asin|seller id|tracking number (empty).
 */
public class BuyerPages implements Pages {
	static final String BUY = "/gp/buy/";
	static final String[] FIELDS = {"FullName", "AddressLine1", "AddressLine2", "City", "StateOrRegion", "PostalCode", "PhoneNumber"};
	static final String[] LABELS = {"Full name", "Address line 1", "Address line 2", "City", "State", "ZIP", "Phone number"};

	@Override
	public boolean serve(Req r) throws IOException {
		if (!r.host.equals("www.amazon.com")) {
			return false;
		}
		if (r.path.startsWith("/gp/offer-listing/")) {
			offers(r, r.path.split("/")[3]);
		} else if (r.path.equals("/gp/item-dispatch")) {
			Req.log("cart add " + r.param("asin") + " " + r.param("seller"));
			List<String> cart = Req.read("cart.txt");
			cart.add(r.param("asin") + "|" + r.param("seller"));
			Req.write("cart.txt", cart);
			r.html("Amazon.com Shopping Cart", "<h1>Added to Cart</h1><p>" + Req.esc(r.param("asin")) + "</p><a href='/gp/cart/view.html'>Cart</a>");
		} else if (r.path.startsWith("/gp/cart/view.html")) {
			cart(r);
		} else if (r.path.equals("/gp/cart/delete")) {
			List<String[]> cart = Req.rows("cart.txt", "\\|");
			String[] item = cart.remove(Integer.parseInt(r.param("line")));
			Req.writeRows("cart.txt", cart, "|");
			Req.log("cart delete " + item[0] + " " + item[1]);
			r.redirect("/gp/cart/view.html");
		} else if (!r.path.startsWith(BUY)) {
			return false;
		} else if (r.path.startsWith(BUY + "thankyou/handlers/display.html")) {
			r.html("Amazon.com Thanks You", "<h1>Thank you, your order has been placed.</h1><p>Order #" + Req.esc(r.param("orderId")) + "</p>");
		} else if (Req.rows("cart.txt", "\\|").isEmpty()) {
			r.redirect("/gp/cart/view.html");
		} else if (r.path.startsWith(BUY + "addressselect/handlers/display.html")) {
			String[] a = address();
			r.html("Select a Shipping Address", "<h1>Select a shipping address</h1><p>Choose an address to continue checking out</p><p>"
					+ Req.esc(a[0]) + "<br>" + Req.esc(format(a)) + "</p><a href='" + BUY + "addressselect/handlers/edit.html'>Edit</a>");
		} else if (r.path.startsWith(BUY + "addressselect/handlers/edit.html")) {
			r.html("Edit Address", form(address(), new String[FIELDS.length], ""));
		} else if (r.path.startsWith(BUY + "shipaddressselect/handlers/continue.html")) {
			checkAddress(r);
		} else if (r.path.startsWith(BUY + "shipaddressselect/handlers/verify.html")) {
			save(entered(r));
			r.redirect(BUY + "payselect/handlers/display.html");
		} else if (r.path.startsWith(BUY + "shipoptionselect/handlers/display.html")) {
			r.html("Select Shipping Options", "<h1>Choose your shipping options</h1><form method='post' action='" + BUY + "shipoptionselect/handlers/continue.html'>"
					+ "<label><input type='radio' name='option' value='std' checked>Standard Shipping</label><input type='submit' value='Continue'></form>");
		} else if (r.path.startsWith(BUY + "shipoptionselect/handlers/continue.html")) {
			r.redirect(BUY + "payselect/handlers/display.html");
		} else if (r.path.startsWith(BUY + "payselect/handlers/display.html")) {
			// The payment page lists no payment method, and its Continue button alone moves the
			// checkout on. The real checkout needs a payment method before the order can be
			// placed.
			r.html("Select a Payment Method", "<h1>Select a payment method</h1><p>Choose a payment method to continue checking out</p><form method='post' action='"
					+ BUY + "payselect/handlers/continue.html'><input type='submit' id='continue-top' value='Continue'></form>");
		} else if (r.path.startsWith(BUY + "payselect/handlers/continue.html")) {
			r.redirect(BUY + "spc/handlers/display.html");
		} else if (r.path.startsWith(BUY + "spc/handlers/display.html")) {
			review(r);
		} else if (r.path.startsWith(BUY + "spc/handlers/place-order.html")) {
			placeOrder(r, false);
		} else if (r.path.startsWith(BUY + "duplicate-order/handlers/display.html")) {
			r.html("Duplicate Order", "<h1>Do you want to place this order again?</h1><p>You have already ordered " + Req.esc(r.param("asin"))
					+ " to this address.</p><form method='post' action='" + BUY + "duplicate-order/handlers/continue.html'><input type='submit' name='forcePlaceOrder' value='Place order'></form>");
		} else if (r.path.startsWith(BUY + "duplicate-order/handlers/continue.html")) {
			placeOrder(r, true);
		} else {
			return false;
		}
		return true;
	}

	private void offers(Req r, String asin) throws IOException {
		StringBuilder html = new StringBuilder("<h1>New offers for " + Req.esc(asin) + "</h1>");
		for (String[] o : Req.rows("offers.txt", "\\|")) {
			if (o[0].equals(asin)) {
				html.append("<div><span>$" + o[2] + "</span> <a href='/gp/aag/main?seller=" + o[1] + "'>" + o[3] + "% positive</a>"
						+ "<form method='post' action='/gp/item-dispatch'><input type='hidden' name='asin' value='" + o[0] + "'><input type='hidden' name='seller' value='"
						+ o[1] + "'><input type='submit' name='submit.addToCart' value='Add to cart'></form></div>");
			}
		}
		r.html("Amazon.com: Buying Choices", html.toString());
	}

	static String[] offer(String asin, String seller) throws IOException {
		for (String[] o : Req.rows("offers.txt", "\\|")) {
			if (o[0].equals(asin) && o[1].equals(seller)) {
				return o;
			}
		}
		return new String[] {asin, seller, "", "", ""};
	}

	private void cart(Req r) throws IOException {
		List<String[]> cart = Req.rows("cart.txt", "\\|");
		StringBuilder html = new StringBuilder("<h1>Shopping Cart</h1>");
		for (int i = 0; i < cart.size(); i++) {
			String[] o = offer(cart.get(i)[0], cart.get(i)[1]);
			html.append("<div>" + o[0] + " $" + o[2] + " sold by " + o[1] + (o[4].isEmpty() ? "" : " Shipped from " + Req.esc(o[4]))
					+ "<form method='post' action='/gp/cart/delete'><input type='hidden' name='line' value='" + i + "'><input type='submit' value='Delete'></form></div>");
		}
		html.append(cart.isEmpty() ? "<p>Your Shopping Cart is empty.</p>" : "<form action='" + BUY + "addressselect/handlers/display.html'><input type='submit' name='proceedToCheckout' value='Proceed to checkout'></form>");
		r.html("Amazon.com Shopping Cart", html.toString());
	}

	static String[] address() throws IOException {
		List<String[]> rows = Req.rows("address.txt", "\\|");
		return rows.isEmpty() ? new String[] {"", "", "", "", "", "", ""} : rows.get(0);
	}

	static String format(String[] a) {
		return (a[1].trim() + " " + a[2].trim()).trim() + ", " + a[3] + ", " + a[4] + " " + a[5];
	}

	static String[] entered(Req r) {
		String[] a = new String[FIELDS.length];
		for (int i = 0; i < a.length; i++) {
			a[i] = r.param(FIELDS[i]);
		}
		return a;
	}

	static void save(String[] a) throws IOException {
		List<String[]> rows = new ArrayList<>();
		rows.add(a);
		Req.writeRows("address.txt", rows, "|");
		Req.log("address " + a[0] + ", " + format(a) + ", " + a[6]);
	}

	/** The edit form, with a message beside each field that has one. */
	static String form(String[] a, String[] errors, String top) {
		StringBuilder html = new StringBuilder(top + "<form method='post' action='" + BUY + "shipaddressselect/handlers/continue.html'>");
		for (int i = 0; i < FIELDS.length; i++) {
			html.append("<p" + (errors[i] == null ? "" : " style='color:red'") + "><label>" + LABELS[i] + " <input type='text' id='enterAddress" + FIELDS[i]
					+ "' name='" + FIELDS[i] + "' value='" + Req.esc(a[i]) + "'></label>" + (errors[i] == null ? "" : " " + errors[i]) + "</p>");
		}
		return html + "<input type='submit' name='fromAddressEditToContinue' value='Ship to this address'></form>";
	}

	// The ZIP must be known and the street line must have a number; a known ZIP with another city
	// or state is offered corrected.
	private void checkAddress(Req r) throws IOException {
		String[] a = entered(r);
		String[] errors = new String[FIELDS.length];
		boolean refused = false;
		for (int i : new int[] {0, 1, 3, 4, 5}) {
			if (a[i].trim().isEmpty()) {
				errors[i] = "Please enter a " + LABELS[i].toLowerCase() + ".";
				refused = true;
			}
		}
		String[] zip = null;
		for (String[] z : Req.rows("zips.txt", "\\|")) {
			if (a[5].trim().startsWith(z[0])) {
				zip = z;
			}
		}
		if (zip == null && errors[5] == null) {
			errors[5] = "We do not recognize this ZIP code.";
			refused = true;
		}
		if (refused) {
			r.html("Edit Address", form(a, errors, "<h2 style='color:red'>Please correct the fields marked in red</h2>"));
		} else if (!a[1].matches(".*[0-9].*")) {
			errors[1] = "The street name or number appears to be invalid.";
			r.html("Edit Address", form(a, errors, ""));
		} else if (!a[3].trim().equalsIgnoreCase(zip[1]) || !a[4].trim().equalsIgnoreCase(zip[2])) {
			StringBuilder hidden = new StringBuilder();
			a[3] = zip[1];
			a[4] = zip[2];
			for (int i = 0; i < FIELDS.length; i++) {
				hidden.append("<input type='hidden' name='" + FIELDS[i] + "' value='" + Req.esc(a[i]) + "'>");
			}
			r.html("Verify Address", "<h1>Sorry, there's a problem with the address provided</h1><p>Suggested address:</p><p>" + Req.esc(a[0]) + "<br>"
					+ Req.esc(format(a)) + "</p><form method='post' action='" + BUY + "shipaddressselect/handlers/verify.html'>" + hidden
					+ "<input type='submit' name='useSelectedAddress' value='Use this address'></form>");
		} else {
			save(a);
			r.redirect(BUY + "shipoptionselect/handlers/display.html");
		}
	}

	private void review(Req r) throws IOException {
		String[] a = address();
		StringBuilder html = new StringBuilder("<h1>Review your order</h1><p>Shipping to " + Req.esc(a[0]) + ", " + Req.esc(format(a)) + "</p>");
		for (String[] item : Req.rows("cart.txt", "\\|")) {
			String[] o = offer(item[0], item[1]);
			html.append("<p>" + o[0] + " $" + o[2] + " sold by " + o[1] + "</p>");
		}
		r.html("Place Your Order", html + "<form method='post' action='" + BUY + "spc/handlers/place-order.html'><input type='submit' name='placeYourOrder1' value='Place your order'></form>"
				+ "<p>By placing your order, you agree to Amazon.com's privacy notice and conditions of use.</p>");
	}

	// Every cart line becomes an order to the account's address; one the account already has for
	// the same item and address waits for a confirmation unless forced.
	private void placeOrder(Req r, boolean forced) throws IOException {
		String[] a = address();
		List<String[]> cart = Req.rows("cart.txt", "\\|");
		List<String[]> purchases = Req.rows("purchases.txt", "\\|");
		for (String[] p : purchases) {
			for (String[] item : cart) {
				if (!forced && p[1].equals(a[0]) && p[2].equals(format(a)) && p[3].equals(item[0])) {
					r.redirect(BUY + "duplicate-order/handlers/display.html?asin=" + item[0]);
					return;
				}
			}
		}
		// The order number comes from the count of rows in purchases.txt, with the same count in
		// both halves, so a third order is 112-0000003-0000003, and one number covers every cart
		// line. The real site's order numbers are not a running count.
		String orderId = String.format("112-%07d-%07d", purchases.size() + 1, purchases.size() + 1);
		for (String[] item : cart) {
			purchases.add(new String[] {orderId, a[0], format(a), item[0], item[1], ""});
			Req.log("order " + orderId + " " + item[0] + " " + item[1] + " " + a[0] + ", " + format(a));
		}
		Req.writeRows("purchases.txt", purchases, "|");
		Req.write("cart.txt", new ArrayList<String>());
		r.redirect(BUY + "thankyou/handlers/display.html?orderId=" + orderId);
	}
}
