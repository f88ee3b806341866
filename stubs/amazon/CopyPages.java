import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Seller Central's "Copy listing" (The Lister Sr, Mr Variations): the copy action in the row menus
 * of Manage Inventory, the copy form with its tabs (the hidden tabs keep their fields in the page;
 * the Variations tab makes child rows from a theme and its values), the image upload (it answers
 * with the image's name and size, which the form carries) and the result page. A submitted form is
 * a new listing, or a variation family when a theme was chosen, logged with its fields and
 * children. Data: copy.txt, the form's fields for each listing that can be copied, one a line:
 * sku|color|size|package quantity|description|bullet points (;)|keywords (;); shipping.txt, the
 * shipping templates, one a line ($min-$max); written: copies.txt, one line a new listing or family,
 * as logged.
 */
public class CopyPages implements Pages {
	static final String[] TABS = { "tang_vital_info", "offer", "tang_description", "tang_keywords", "image", "variations" };
	static final String[] LABELS = { "Vital Info", "Offer", "Description", "Keywords", "Images", "Variations" };
	static final String[] FIELDS = { "item_name", "color_name", "color_map", "size_name", "size_map", "item_package_quantity",
			"external_product_id_type", "external_product_id", "standard_price", "merchant_shipping_group_name", "main_image", "product_description" };
	static final String CHILD = "color:size:id_type:id:color_map:quantity:condition:price";

	public CopyPages() {
		InventoryPages.ACTIONS.add(listing -> {
			try {
				return form(listing[0]) == null ? "" : "<option data-action-string='https://catalog.amazon.com/abis/product/CloneSingleItem?sku="
						+ Req.esc(listing[0]) + "'>Copy listing</option>";
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
	}

	@Override
	public boolean serve(Req r) throws IOException {
		if (r.is("catalog.amazon.com", "/abis/product/CloneSingleItem")) {
			page(r);
			return true;
		}
		if (r.is("catalog.amazon.com", "/abis/product/UploadCloneImage")) {
			// The upload keeps no image and only echoes the file's name and byte count, which the
			// form then carries as main_image; Seller Central keeps the uploaded image for the
			// listing.
			r.send(200, "text/plain", (new File(r.param("name")).getName() + " (" + r.body.length + " bytes)").getBytes(StandardCharsets.UTF_8));
			return true;
		}
		if (r.is("catalog.amazon.com", "/abis/product/ProcessCloneSingleItem")) {
			submit(r);
			return true;
		}
		return false;
	}

	/** The copy.txt row of a sku, null when it has none. */
	static String[] form(String sku) throws IOException {
		for (String[] row : Req.rows("copy.txt", "\\|")) {
			if (row[0].equals(sku)) {
				return row;
			}
		}
		return null;
	}

	static String input(String id, String value, String extra) {
		return "<input id='" + id + "' name='" + id + "' value='" + Req.esc(value) + "'" + extra + ">";
	}

	private void page(Req r) throws IOException {
		String[] c = form(r.param("sku"));
		String[] l = null;
		for (String[] listing : Req.rows("listings.txt", "\\|")) {
			l = listing[0].equals(r.param("sku")) ? listing : l;
		}
		if (c == null || l == null) {
			r.html("Copy Listing", "<p>No listing " + Req.esc(r.param("sku")) + "</p>");
			return;
		}
		StringBuilder h = new StringBuilder("<script>" + SCRIPT + "</script><h1>Copy listing " + Req.esc(l[0]) + "</h1><ul>");
		for (int i = 0; i < TABS.length; i++) {
			h.append("<li><a href='#' id='" + TABS[i] + "-tab' onclick='show(\"" + TABS[i] + "\");return false'>" + LABELS[i] + "</a></li>");
		}
		h.append("</ul><form id='listing' method='post' action='/abis/product/ProcessCloneSingleItem'><input type='hidden' name='sku' value='"
				+ Req.esc(l[0]) + "'><input type='hidden' id='main_image' name='main_image'>");
		h.append(pane(0) + input("item_name", l[2], " size='100'") + input("color_name", c[1], "") + input("color_map", c[1], "")
				+ input("item_package_quantity", c[3], "") + "<select id='external_product_id_type' name='external_product_id_type'>"
				+ "<option value=''>- Select -</option><option value='upc'>UPC</option><option value='ean'>EAN</option></select>"
				+ input("external_product_id", "", "") + "<a href='#' class='switch-control' onclick=\"document.getElementById('advanced')"
				+ ".style.display='';return false\">Advanced view</a><div id='advanced' style='display:none'>" + input("size_name", c[2], "")
				+ input("size_map", c[2], "") + "</div></div>");
		h.append(pane(1) + input("standard_price", l[5], "") + "<select id='merchant_shipping_group_name' name='merchant_shipping_group_name'>");
		for (String template : Req.read("shipping.txt")) {
			h.append("<option value='" + Req.esc(template) + "'>" + Req.esc(template) + "</option>");
		}
		h.append("</select></div>" + pane(2) + "<textarea id='product_description' name='product_description'>" + Req.esc(c[4]) + "</textarea>");
		String[] bullets = c[5].split(";");
		for (int i = 0; i < bullets.length; i++) {
			h.append("<div class='multiattribute-child'>" + input("bullet_point" + (i + 1), bullets[i], "") + "</div>");
		}
		h.append("</div>" + pane(3));
		String[] keywords = c[6].split(";");
		for (int i = 0; i < keywords.length; i++) {
			h.append(input("platinum_keywords" + (i + 1), keywords[i], " size='65'"));
		}
		// The variation form: a theme, its values, the child rows and the first row applied to them
		h.append("</div>" + pane(5) + "<div id='variation-form-menu'><div><div><select id='variation_theme' name='variation_theme' onchange='theme(this.value)'>"
				+ "<option value=''>- Select -</option><option value='color_name'>Color</option><option value='size_name'>Size</option>"
				+ "<option value='sizename-colorname'>Size-Color</option></select></div><div id='values'></div><div><button type='button' "
				+ "name='create-variations' onclick='create()'>Add variations</button></div><div></div><div></div><div><table><thead><tr><th></th>"
				+ "<th>Color</th><th>Size</th><th>ID type</th><th>Product ID</th><th>Color map</th><th>Quantity</th><th>Condition</th><th>Price</th>"
				+ "</tr><tr><td><input type='checkbox' onclick='pick(this.checked)'></td><td colspan='5'>Apply to selected</td><td><input "
				+ "id='quantity-first-row'></td><td><select id='condition_type-first-row'>" + CONDITIONS + "</select></td><td><input "
				+ "id='standard_price-first-row'></td></tr></thead><tbody id='children'></tbody></table><button type='button' name='apply-changes' "
				+ "onclick='apply()'>Apply changes</button></div></div></div></div><input type='submit' id='main_submit_button' value='Save and finish'></form>");
		// The image form stays outside the listing form; its upload fills main_image
		h.append(pane(4) + "<div id='Parent-ProductImage_MAIN-div'><div>Main image</div><div><div></div><div><div></div><div>");
		for (int i = 0; i < 10; i++) {
			h.append("<div></div>");
		}
		h.append("<div><form>");
		for (int i = 0; i < 10; i++) {
			h.append("<input type='hidden'>");
		}
		h.append("<input type='file' name='MAIN' onchange='upload(this)'></form></div></div></div></div></div></div>");
		r.html("Copy Listing", h.toString());
	}

	static String pane(int tab) {
		return "<div class='pane' id='" + TABS[tab] + "'" + (tab == 0 ? "" : " style='display:none'") + ">";
	}

	static final String CONDITIONS = "<option value=''>- Select -</option><option value='new, new'>New</option><option value='used, like_new'>Used - Like New</option>";

	// Tabs, the image upload, value boxes (a new empty one once the last is typed in), the child
	// rows (colour outer, size inner) and the first row applied to the selected rows.
	static final String SCRIPT = "function show(t){document.querySelectorAll('.pane').forEach(function(p){p.style.display=p.id==t?'':'none'})}"
			+ "function upload(i){fetch('/abis/product/UploadCloneImage?name='+encodeURIComponent(i.files[0].name),{method:'POST',body:i.files[0]})"
			+ ".then(function(r){return r.text()}).then(function(t){document.getElementById('main_image').value=t;"
			+ "i.insertAdjacentHTML('afterend',\"<button type='button' class='removeImageButton'>Remove</button>\")})}"
			+ "var n=0;function box(g,a){var i=document.createElement('input');i.id=a+'_key_'+(++n);i.className=a;"
			+ "i.oninput=function(){if(i==g.lastChild)box(g,a)};g.appendChild(i)}"
			+ "function theme(t){var v=document.getElementById('values');v.innerHTML='';n=0;"
			+ "(t=='size_name'?['size_name']:t=='color_name'?['color_name']:t?['color_name','size_name']:[]).forEach(function(a){"
			+ "var g=document.createElement('div');v.appendChild(g);box(g,a);box(g,a)})}"
			+ "function vals(a){var v=[].map.call(document.querySelectorAll('#values .'+a),function(i){return i.value}).filter(String);return v.length?v:['']}"
			+ "function create(){var b=document.getElementById('children'),k=0,t=document.getElementById('variation_theme').value;b.innerHTML='';"
			+ "vals('color_name').forEach(function(c){vals('size_name').forEach(function(s){k++;var r=b.insertRow();"
			+ "r.innerHTML=\"<td><input type='checkbox' class='pick'></td><td>\"+c+\"</td><td>\"+s+\"</td><td><select id='product_id_type_gio_child\"+k+"
			+ "\"' name='child_id_type_\"+k+\"'><option value=''>- Select -</option><option value='upc'>UPC</option><option value='ean'>EAN</option>"
			+ "</select></td><td><input id='product_id_gio_child\"+k+\"' name='child_id_\"+k+\"'></td><td>\"+(t=='size_name'?'':\"<input "
			+ "id='color_map_gio_child\"+k+\"' name='child_color_map_\"+k+\"'>\")+\"</td><td><input class='q' name='child_quantity_\"+k+\"'></td>"
			+ "<td><select class='c' name='child_condition_\"+k+\"'>" + CONDITIONS + "</select></td><td><input class='p' "
			+ "name='child_price_\"+k+\"'></td>\";[['child_color_',c],['child_size_',s]].forEach(function(x){var h=document.createElement('input');"
			+ "h.type='hidden';h.name=x[0]+k;h.value=x[1];r.cells[0].appendChild(h)})})})}"
			+ "function pick(on){document.querySelectorAll('.pick').forEach(function(p){p.checked=on})}"
			+ "function apply(){document.querySelectorAll('#children tr').forEach(function(r){if(r.querySelector('.pick').checked)"
			+ "['q','c','p'].forEach(function(x,i){r.querySelector('.'+x).value=document.getElementById(['quantity','condition_type',"
			+ "'standard_price'][i]+'-first-row').value})})}";

	/** A new listing, or a family with its children, made from the copied listing's form. */
	private void submit(Req r) throws IOException {
		StringBuilder line = new StringBuilder(r.param("variation_theme").isEmpty() ? "listing " + r.param("external_product_id") : "family "
				+ r.param("variation_theme"));
		line.append(" copied from " + r.param("sku") + ":");
		List<String> names = new ArrayList<>(Arrays.asList(FIELDS));
		for (String name : r.params.keySet()) {
			if (name.startsWith("bullet_point") || name.startsWith("platinum_keywords")) {
				names.add(name);
			}
		}
		for (String name : names) {
			if (!r.param(name).trim().isEmpty()) {
				line.append(" " + name + "=" + r.param(name).trim() + ";");
			}
		}
		for (int k = 1; r.params.containsKey("child_id_" + k); k++) {
			line.append(" child");
			for (String name : CHILD.split(":")) {
				if (!r.param("child_" + name + "_" + k).isEmpty()) {
					line.append(" " + name + "=" + r.param("child_" + name + "_" + k));
				}
			}
			line.append(";");
		}
		// The copy is only appended to copies.txt and never added to listings.txt, so it does not
		// show up in Manage Inventory, unlike a copy made in Seller Central.
		List<String> copies = Req.read("copies.txt");
		copies.add(line.toString());
		Req.write("copies.txt", copies);
		Req.log(line.toString());
		r.html("Manage Your Listing", "<div>Congratulations! Your product is now listed for sale on Amazon.</div><p>It may take up to 15 minutes "
				+ "to show in Manage Inventory.</p>");
	}
}
