/*
 * Finds products in productsearch.txt by exact ASIN or by a title substring, with case ignored,
 * and serves one product's offer form on GET and the new offer on POST at the same path. An offer
 * appends an MFN row to listings.txt whose sku is "SKU-", the ASIN, "-" and the row count plus
 * one, so with four listings ASIN B01 gets SKU-B01-5, and then logs the offer's fields.
 */
import java.io.IOException;
import java.util.List;

/**
 * Seller Central's Add a Product: the product search (/hz/productsearch), each product's offer form
 * and the confirmation of a new offer. Data: productsearch.txt, one product a line:
 * asin|title|limitations (yes when listing limitations apply)|lowest New price|its shipping (both
 * empty when no other seller offers it new); shippingtemplates.txt, one template name a line; and
 * listings.txt (see InventoryPages): a product whose ASIN is there is already in the inventory, and
 * each new offer is added there as sku|asin|title|MFN|quantity|price and logged with its fields.
 */
public class ListerPages implements Pages {

	@Override
	public boolean serve(Req r) throws IOException {
		if (r.is("sellercentral.amazon.com", "/hz/productsearch")) {
			search(r);
			return true;
		}
		if (r.is("sellercentral.amazon.com", "/abis/Display/ItemSelected")) {
			String[] product = product(r.param("asin"));
			if (product == null) {
				r.html("Sell Yours", "<p>No product " + Req.esc(r.param("asin")) + "</p>");
			} else if (r.method.equals("POST")) {
				offer(r, product);
			} else {
				form(r, product);
			}
			return true;
		}
		return false;
	}

	static String[] product(String asin) throws IOException {
		for (String[] p : Req.rows("productsearch.txt", "\\|")) {
			if (p[0].equals(asin)) {
				return p;
			}
		}
		return null;
	}

	private void search(Req r) throws IOException {
		String term = r.param("q").trim().toLowerCase();
		StringBuilder html = new StringBuilder("<h1>Add a Product</h1><form method='get' action='/hz/productsearch'>"
				+ "<input id='product-search' name='q' value='" + Req.esc(r.param("q")) + "'>"
				+ "<div id='product-search-button'><span><input type='submit' value='Search'></span></div></form>");
		if (!r.params.containsKey("q")) {
			r.html("Add a Product", html.toString());
			return;
		}
		StringBuilder results = new StringBuilder();
		for (String[] p : Req.rows("productsearch.txt", "\\|")) {
			if (!term.isEmpty() && (p[0].toLowerCase().equals(term) || p[1].toLowerCase().contains(term))) {
				// The nesting the Lister's absolute path to the first result's link walks through.
				results.append("<div><div><div><div><div>" + Req.esc(p[1]) + " ASIN: " + p[0] + "</div><div><div><div></div><div><div><div><div><div>"
						+ (p[2].equals("yes") ? "Listing limitations apply" : "") + "</div><div><div><div><div></div>"
						+ "<div><span><span><a href='/abis/Display/ItemSelected?asin=" + p[0] + "'>Sell this product</a></span></span></div>"
						+ "</div></div></div></div></div></div></div></div></div></div></div></div></div>");
			}
		}
		if (results.length() == 0) {
			html.append("<p>We could not find any products for \"" + Req.esc(r.param("q")) + "\"</p>");
		} else {
			html.append("<div id='search-results'>" + results + "</div><h3>Can't Find it?</h3>"
					+ "<p>If the product is not in the catalog, you may create a new product detail page.</p>");
		}
		r.html("Add a Product", html.toString());
	}

	private void form(Req r, String[] p) throws IOException {
		boolean listed = false;
		for (String[] l : Req.rows("listings.txt", "\\|")) {
			listed |= l[1].equals(p[0]);
		}
		StringBuilder templates = new StringBuilder();
		for (String t : Req.read("shippingtemplates.txt")) {
			if (!t.trim().isEmpty()) {
				templates.append("<option value='" + Req.esc(t) + "'>" + Req.esc(t) + "</option>");
			}
		}
		r.html("Sell Yours", "<h1>" + Req.esc(p[1]) + "</h1><p>ASIN: " + p[0] + "</p>"
				+ (listed ? "<p>This product is already listed in your inventory.</p>" : "")
				+ "<form method='post' action='/abis/Display/ItemSelected'><input type='hidden' name='asin' value='" + p[0] + "'>"
				+ "<label>Quantity <input id='quantity' name='quantity'></label>"
				+ "<label>Condition <select id='condition_type' name='condition_type'><option value=''>- Select -</option>"
				+ "<option value='New'>New</option><option value='Used - Like New'>Used - Like New</option></select></label>"
				+ "<label>Your price <input name='standard_price'></label>"
				+ "<label>Shipping template <select id='merchant_shipping_group_name' name='merchant_shipping_group_name'>" + templates + "</select></label>"
				+ "<input type='submit' id='main_submit_button' value='Save and finish'></form>"
				+ "<h2>Competing Marketplace Offers</h2><div id='lowestPriceInfo-for-New'>"
				+ (p[3].isEmpty() ? "<div><span class='shippingAlignment'>No other New offers</span></div>"
						: "<div>Lowest New price: <span class='smallnegative'>$" + p[3] + "</span> <span class='shippingAlignment'>+ $" + p[4]
								+ " shipping</span></div><div><button type='button'>Match Lowest Price</button></div>")
				+ "</div>");
	}

	private void offer(Req r, String[] p) throws IOException {
		List<String[]> listings = Req.rows("listings.txt", "\\|");
		String sku = "SKU-" + p[0] + "-" + (listings.size() + 1);
		listings.add(new String[] {sku, p[0], p[1], "MFN", r.param("quantity"), r.param("standard_price")});
		Req.writeRows("listings.txt", listings, "|");
		Req.log("offer " + p[0] + " quantity " + r.param("quantity") + " condition " + r.param("condition_type") + " price "
				+ r.param("standard_price") + " template " + r.param("merchant_shipping_group_name"));
		r.html("Listing Created", "<p>Congratulations! Your product is now listed for sale on Amazon.</p><p>SKU: " + sku + "</p>");
	}
}
