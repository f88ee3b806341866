import java.io.IOException;
import java.util.List;

/**
 * Seller Central's "Delete product and listing": a row action on the inventory search (an option in
 * each row's menus), its confirmation page, and the delete, which removes the listing from
 * listings.txt (see InventoryPages) and lands on the inventory search for its ASIN.
 */
public class DoctorPages implements Pages {
	public DoctorPages() {
		InventoryPages.ACTIONS.add(l -> "<option data-action-string='https://sellercentral.amazon.com/listing/delete?sku="
				+ Req.esc(l[0]) + "'>Delete product and listing</option>");
	}

	@Override
	public boolean serve(Req r) throws IOException {
		if (!r.is("sellercentral.amazon.com", "/listing/delete")) {
			return false;
		}
		List<String[]> listings = Req.rows("listings.txt", "\\|");
		for (String[] l : listings) {
			if (l[0].equals(r.param("sku"))) {
				if (r.method.equals("GET")) {
					r.html("Delete product and listing", "<p>Delete " + Req.esc(l[2]) + " (" + Req.esc(l[0]) + ")?</p><form method='post' action='/listing/delete'>"
							+ "<input type='hidden' name='sku' value='" + Req.esc(l[0]) + "'><input type='submit' id='confirm-delete' value='Delete'></form>");
					return true;
				}
				listings.remove(l);
				Req.writeRows("listings.txt", listings, "|");
				Req.log("deleted " + l[0] + " " + l[1]);
				r.redirect("/hz/inventory/?tbla_myitable=search:" + l[1] + ";pagination:1;");
				return true;
			}
		}
		r.html("Delete product and listing", "<p>No listing " + Req.esc(r.param("sku")) + "</p>");
		return true;
	}
}
