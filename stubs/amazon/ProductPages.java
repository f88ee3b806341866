import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * www.amazon.com's search results (/s?field-keywords=...&page=N) and product pages (/dp/ASIN),
 * open to anyone without signing in. Data: products.txt, one product a line:
 * asin|title|category|Best Sellers Rank (empty: none)|child ASINs, space separated (empty: none).
 * A search lists the products, children left out, whose title holds every word of the query,
 * PAGE_SIZE a page; a product with children gets a "See more choices" link to its page, which
 * carries the family's variation map (dimToAsinMapData).
 */
public class ProductPages implements Pages {
	static final int PAGE_SIZE = 3;

	public ProductPages() {
		Amazon.OPEN.add(r -> r.host.equals("www.amazon.com") && (search(r) || r.path.startsWith("/dp/")));
	}

	static boolean search(Req r) {
		return r.path.equals("/s") || r.path.startsWith("/s/");
	}

	@Override
	public boolean serve(Req r) throws IOException {
		if (r.host.equals("www.amazon.com") && search(r)) {
			results(r);
			return true;
		}
		if (r.is("www.amazon.com", "/dp/")) {
			product(r, r.path.substring(4).replaceAll("/.*", ""));
			return true;
		}
		return false;
	}

	static List<String> children(String[] product) {
		return product[4].trim().isEmpty() ? new ArrayList<>() : Arrays.asList(product[4].trim().split(" +"));
	}

	private void results(Req r) throws IOException {
		String query = r.param("field-keywords");
		int page = r.param("page").isEmpty() ? 1 : Integer.parseInt(r.param("page"));
		List<String[]> products = Req.rows("products.txt", "\\|");
		List<String> childAsins = new ArrayList<>();
		for (String[] p : products) {
			childAsins.addAll(children(p));
		}
		// A product matches only if every query word is a case-insensitive substring of its title,
		// whereas Amazon's search also matches beyond the title and ranks the results.
		List<String[]> found = new ArrayList<>();
		for (String[] p : products) {
			boolean all = !childAsins.contains(p[0]);
			for (String word : query.toLowerCase().trim().split(" +")) {
				all &= p[1].toLowerCase().contains(word);
			}
			if (all) {
				found.add(p);
			}
		}
		StringBuilder html = new StringBuilder("<h2 id='s-result-count'>" + found.size() + " results for \"" + Req.esc(query) + "\"</h2><ul id='s-results-list-atf'>");
		int first = (page - 1) * PAGE_SIZE;
		for (int i = first; i < Math.min(found.size(), first + PAGE_SIZE); i++) {
			String[] p = found.get(i);
			html.append("<li id='result_" + i + "' class='s-result-item' data-asin='" + p[0] + "'><a class='a-link-normal s-access-detail-page' href='/dp/" + p[0] + "'>"
					+ Req.esc(p[1]) + "</a>" + (children(p).isEmpty() ? "" : " <a class='a-size-mini a-link-normal' href='/dp/" + p[0] + "'>See more choices</a>") + "</li>");
		}
		html.append("</ul><div id='pagn'><span class='pagnCur'>" + page + "</span>");
		if (first + PAGE_SIZE < found.size()) {
			html.append(" <a id='pagnNextLink' href='/s/ref=sr_pg_" + (page + 1) + "?field-keywords=" + URLEncoder.encode(query, "UTF-8") + "&page=" + (page + 1)
					+ "'><span id='pagnNextString'>Next Page</span></a>");
		}
		r.html("Amazon.com: " + Req.esc(query), html + "</div>");
	}

	private void product(Req r, String asin) throws IOException {
		List<String[]> products = Req.rows("products.txt", "\\|");
		for (String[] p : products) {
			if (p[0].equals(asin)) {
				StringBuilder html = new StringBuilder("<h1 id='productTitle'>" + Req.esc(p[1]) + "</h1>");
				if (!p[3].trim().isEmpty()) {
					html.append("<ul><li id='SalesRank'><b>Amazon Best Sellers Rank:</b> #" + String.format("%,d", Long.parseLong(p[3].trim())) + " in " + Req.esc(p[2]) + "</li></ul>");
				}
				// A child shows its parent's family, as a parent shows its own
				List<String> family = children(p);
				for (String[] parent : products) {
					if (children(parent).contains(asin)) {
						family = children(parent);
					}
				}
				if (!family.isEmpty()) {
					StringBuilder map = new StringBuilder();
					for (int i = 0; i < family.size(); i++) {
						map.append((i == 0 ? "" : ",") + "\"" + i + "\":\"" + family.get(i) + "\"");
					}
					html.append("<script type='application/json'>{\"dimToAsinMapData\":{" + map + "},\"selected_variation_values\":{}}</script>");
				}
				r.html("Amazon.com: " + Req.esc(p[1]), html + "<div id='navFooter'><a href='#'><span class='navFooterBackToTopText'>Back to top</span></a></div>");
				return;
			}
		}
		r.send(404, "text/html", "<html><head><title>Page Not Found</title></head><body>Sorry! We couldn't find that page.</body></html>".getBytes("UTF-8"));
	}
}
