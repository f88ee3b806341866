/*
 * Serves the listing search, the edit form and its save from listings.txt rows, and lets other
 * page sets extend them through the static lists ROW_PARTS, ACTIONS, EDIT_PARTS and SAVE_PARTS,
 * which are read at each render or save. The search reads its term and page from the "key:value;"
 * pairs in tbla_myitable and shows PAGE_SIZE rows a page. Save changes the matching row's
 * quantity, runs every save part on that row and then rewrites the whole file.
 */
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Seller Central's inventory: the listing search (Manage Inventory) and the catalog edit page.
 * Data: listings.txt, one listing a line: sku|asin|title|channel (MFN or AFN)|quantity|price.
 */
public class InventoryPages implements Pages {
	static final int PAGE_SIZE = 2;
	/** What other page sets add to each search row (a last cell), and to the edit form. */
	public static final List<Function<String[], String>> ROW_PARTS = new ArrayList<>();
	/** The options that page sets add to a row's action menus (its two split-dropdowns). */
	public static final List<Function<String[], String>> ACTIONS = new ArrayList<>();
	public static final List<Function<String[], String>> EDIT_PARTS = new ArrayList<>();
	/** What other page sets save from the edit form into the listing. */
	public static final List<BiConsumer<Req, String[]>> SAVE_PARTS = new ArrayList<>();

	@Override
	public boolean serve(Req r) throws IOException {
		if (r.is("sellercentral.amazon.com", "/hz/inventory")) {
			search(r);
			return true;
		}
		if (r.is("catalog.amazon.com", "/abis/product/DisplayEditProduct")) {
			edit(r);
			return true;
		}
		if (r.is("catalog.amazon.com", "/abis/product/ProcessEditProduct")) {
			save(r);
			return true;
		}
		return false;
	}

	/** The table state in the URL, as "key:value;" pairs. */
	static String state(Req r, String key) {
		for (String part : r.param("tbla_myitable").split(";")) {
			if (part.startsWith(key + ":")) {
				return part.substring(key.length() + 1);
			}
		}
		return "";
	}

	/** The listings whose sku, ASIN or title holds the term, merchant-fulfilled ones only when asked. */
	static List<String[]> matches(String term, boolean merchantOnly) throws IOException {
		List<String[]> found = new ArrayList<>();
		for (String[] listing : Req.rows("listings.txt", "\\|")) {
			String text = (listing[0] + " " + listing[1] + " " + listing[2]).toLowerCase();
			if (text.contains(term.trim().toLowerCase()) && (!merchantOnly || listing[3].equals("MFN"))) {
				found.add(listing);
			}
		}
		return found;
	}

	static String parts(List<Function<String[], String>> parts, String[] listing) {
		StringBuilder html = new StringBuilder();
		for (Function<String[], String> part : parts) {
			html.append(part.apply(listing));
		}
		return html.toString();
	}

	/** A row's two split-dropdowns, each holding every action the page sets give the listing. */
	static String actions(String[] listing) {
		String options = parts(ACTIONS, listing);
		String select = "<select class='a-native-splitdropdown'>" + options + "</select>";
		return options.isEmpty() ? "" : select + select;
	}

	private void search(Req r) throws IOException {
		String term = state(r, "search");
		boolean merchantOnly = r.param("fulfilledBy").equals("MFN");
		int page = state(r, "pagination").isEmpty() ? 1 : Integer.parseInt(state(r, "pagination"));
		List<String[]> found = matches(term, merchantOnly);
		int pages = Math.max(1, (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		String self = "/hz/inventory/?tbla_myitable=search:" + term + ";pagination:";
		StringBuilder html = new StringBuilder("<h1 id='myi-heading'>Manage Inventory</h1><input id='myitable-search' value='" + Req.esc(term) + "'>");
		if (found.isEmpty()) {
			html.append("<p>You currently have no listings</p>");
		} else {
			html.append("<label><input type='radio' name='fulfilledBy' value='FulfilledByMerchant'" + (merchantOnly ? " checked" : "")
					+ " onchange=\"location.href='" + self + "1;&fulfilledBy=MFN'\">Fulfilled by Merchant</label><table>");
			for (String[] l : found.subList((page - 1) * PAGE_SIZE, Math.min(found.size(), page * PAGE_SIZE))) {
				html.append("<tr data-delayed-dependency-data='{&quot;Price&quot;:&quot;" + l[5] + "&quot;,&quot;Sku&quot;:&quot;" + l[0]
						+ "&quot;,&quot;GlType&quot;:&quot;gl_home&quot;,&quot;Asin&quot;:&quot;" + l[1] + "&quot;,&quot;ProductType&quot;:&quot;HOME&quot;}'>"
						+ "<td>" + l[0] + "</td><td>" + l[1] + "</td><td>" + Req.esc(l[2]) + "</td><td>" + l[4] + "</td><td>" + l[5] + "</td><td>" + actions(l) + parts(ROW_PARTS, l) + "</td></tr>");
			}
			html.append("</table><span class='mt-totalpagecount'>of " + pages + "</span>");
			if (page < pages) {
				html.append("<a href='" + self + (page + 1) + ";" + (merchantOnly ? "&fulfilledBy=MFN" : "") + "#next'>Next</a>");
			}
		}
		r.html("Manage Inventory", html.toString());
	}

	private void edit(Req r) throws IOException {
		for (String[] l : Req.rows("listings.txt", "\\|")) {
			if (l[0].equals(r.param("sku"))) {
				r.html("Edit Product Info", "<h1>" + Req.esc(l[2]) + "</h1><form method='post' action='/abis/product/ProcessEditProduct'>"
						+ "<input type='hidden' name='sku' value='" + Req.esc(l[0]) + "'>"
						+ "<label>Quantity <input id='quantity' name='quantity' value='" + l[4] + "'></label>"
						+ parts(EDIT_PARTS, l) + "<input type='submit' id='main_submit_button' value='Save and finish'></form>");
				return;
			}
		}
		r.html("Edit Product Info", "<p>No listing " + Req.esc(r.param("sku")) + "</p>");
	}

	private void save(Req r) throws IOException {
		List<String[]> listings = Req.rows("listings.txt", "\\|");
		for (String[] l : listings) {
			if (l[0].equals(r.param("sku"))) {
				if (!r.param("quantity").equals(l[4])) {
					l[4] = r.param("quantity");
					Req.log("quantity " + l[0] + " " + l[1] + " " + l[4]);
				}
				for (BiConsumer<Req, String[]> part : SAVE_PARTS) {
					part.accept(r, l);
				}
			}
		}
		Req.writeRows("listings.txt", listings, "|");
		r.html("Manage Inventory", "<p>Congratulations! Your product is now listed for sale on Amazon</p><p>Your changes have been saved.</p>");
	}
}
