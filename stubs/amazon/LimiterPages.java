import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Seller Central's inventory price view (/inventory/): the listings of a search (see
 * InventoryPages) with a minimum and maximum price editor in each row, variation children hidden
 * under their parent's expand arrow, one save button for the page, and a next link while a page
 * follows. Data: limits.txt, a listing's price limits: sku|minimum|maximum; variations.txt, one
 * variation child a line: child sku|parent sku (a parent's own limits are not editable).
 */
public class LimiterPages implements Pages {
	@Override
	public boolean serve(Req r) throws IOException {
		if (!r.is("sellercentral.amazon.com", "/inventory")) {
			return false;
		}
		List<String[]> limits = Req.rows("limits.txt", "\\|");
		if (r.method.equals("POST")) {
			for (String[] l : Req.rows("listings.txt", "\\|")) {
				String[] limit = limit(limits, l[0]);
				save(r, l, limit, 1, "min-", "minimum");
				save(r, l, limit, 2, "max-", "maximum");
			}
			limits.removeIf(limit -> limit[1].isEmpty() && limit[2].isEmpty());
			Req.writeRows("limits.txt", limits, "|");
			r.redirect(r.url());
			return true;
		}
		List<String[]> variations = Req.rows("variations.txt", "\\|");
		// The rows shown: each match, or the parent it is a variation of, once
		List<String> skus = new ArrayList<>();
		for (String[] l : InventoryPages.matches(InventoryPages.state(r, "search"), false)) {
			String sku = parent(variations, l[0]) == null ? l[0] : parent(variations, l[0]);
			if (!skus.contains(sku)) {
				skus.add(sku);
			}
		}
		int page = InventoryPages.state(r, "pagination").isEmpty() ? 1 : Integer.parseInt(InventoryPages.state(r, "pagination"));
		int pages = Math.max(1, (skus.size() + InventoryPages.PAGE_SIZE - 1) / InventoryPages.PAGE_SIZE);
		StringBuilder html = new StringBuilder("<h1 id='myi-heading'>Manage Inventory</h1><span id='sc-quick-search-switch'>Search</span>");
		if (skus.isEmpty()) {
			html.append("<p>You currently have no listings</p>");
		}
		html.append("<form method='post'><table><tr><th>SKU</th><th>ASIN</th><th>Title</th><th>Price</th><th>Minimum price</th><th>Maximum price</th></tr>");
		for (String sku : skus.subList(Math.min(skus.size(), (page - 1) * InventoryPages.PAGE_SIZE), Math.min(skus.size(), page * InventoryPages.PAGE_SIZE))) {
			boolean isParent = false;
			StringBuilder children = new StringBuilder();
			for (String[] l : Req.rows("listings.txt", "\\|")) {
				if (sku.equals(parent(variations, l[0]))) {
					isParent = true;
					children.append(row(l, limit(limits, l[0]), " data-parent='" + Req.esc(sku) + "' style='display:none'", ""));
				}
			}
			for (String[] l : Req.rows("listings.txt", "\\|")) {
				if (l[0].equals(sku)) {
					html.append(isParent ? row(l, null, "", "<div class='mt-variation-expand' onclick='expand(this)'>&#9654; Variations</div>") : row(l, limit(limits, sku), "", ""));
				}
			}
			html.append(children);
		}
		html.append("</table><span class='a-button'><button type='submit' id='a-autoid-3-announce'>Save all</button></span></form>"
				+ "<label>Go to page <input id='myitable-gotopage' value='" + page + "'></label> of " + pages);
		if (page < pages) {
			html.append(" <a href='/inventory/?tbla_myitable=search:" + Req.esc(InventoryPages.state(r, "search")) + ";pagination:" + (page + 1) + ";#next'>Next</a>");
		}
		r.html("Manage Inventory", html + "<script>function expand(arrow) {"
				+ " for (var row = arrow.closest('tr').nextElementSibling; row && row.dataset.parent; row = row.nextElementSibling) row.style.display = ''; }</script>");
		return true;
	}

	static String parent(List<String[]> variations, String sku) {
		for (String[] v : variations) {
			if (v[0].equals(sku)) {
				return v[1];
			}
		}
		return null;
	}

	/** The listing's limits row, added empty when it has none. */
	static String[] limit(List<String[]> limits, String sku) {
		for (String[] limit : limits) {
			if (limit[0].equals(sku)) {
				return limit;
			}
		}
		String[] limit = { sku, "", "" };
		limits.add(limit);
		return limit;
	}

	/** A listing's row; without limits (a variation parent) its price cells are not editable. */
	static String row(String[] l, String[] limit, String attributes, String expand) {
		return "<tr" + attributes + "><td>" + expand + Req.esc(l[0]) + "</td><td>" + l[1] + "</td><td>" + Req.esc(l[2]) + "</td><td>" + l[5] + "</td>"
				+ "<td data-column='minimumPrice'>" + (limit == null ? "-" : field("min-" + l[0], limit[1])) + "</td>"
				+ "<td data-column='maximumPrice'>" + (limit == null ? "-" : field("max-" + l[0], limit[2])) + "</td></tr>";
	}

	static String field(String name, String value) {
		return "<div class='mt-icon-field'><input name='" + Req.esc(name) + "' value='" + Req.esc(value) + "'></div>";
	}

	static void save(Req r, String[] l, String[] limit, int column, String prefix, String name) throws IOException {
		if (r.params.containsKey(prefix + l[0]) && !r.param(prefix + l[0]).equals(limit[column])) {
			limit[column] = r.param(prefix + l[0]);
			Req.log(name + " " + l[0] + " " + l[1] + " " + limit[column]);
		}
	}
}
