import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Seller Central's variation images. On the inventory search (InventoryPages) each row of a
 * variation parent or child gets the "Manage Images" action in its split-dropdowns, and a
 * parent's row the variation expander, which adds a row for each child. A child's catalog edit page
 * gets its item name and the Images tab, whose file input uploads the image at once (a remove
 * button shows it took); submitting the edit saves that image to the child.
 * Data: child-images.txt, one variation child a line: child sku|parent ASIN|saved image file name
 * (empty until one is saved); the listings themselves are in listings.txt.
 */
public class PhotographerPages implements Pages {
	/** Images uploaded and not yet submitted, by child sku. */
	private static final Map<String, String> UPLOADED = new HashMap<>();

	public PhotographerPages() {
		InventoryPages.ACTIONS.add(l -> {
			for (String[] c : rows("child-images.txt")) {
				if (c[0].equals(l[0]) || c[1].equals(l[1])) {
					return "<option data-action-string='https://catalog.amazon.com/abis/product/DisplayEditProduct?marketplaceID=ATVPDKIKX0DER&amp;sku="
							+ Req.esc(l[0]) + "&amp;asin=" + Req.esc(l[1]) + "&amp;productType=HOME#images'>Manage Images</option>";
				}
			}
			return "";
		});
		InventoryPages.ROW_PARTS.add(l -> {
			StringBuilder children = new StringBuilder();
			for (String[] c : rows("child-images.txt")) {
				for (String[] k : rows("listings.txt")) {
					if (c[1].equals(l[1]) && k[0].equals(c[0])) {
						children.append("<tr><td>" + k[0] + "</td><td>" + k[1] + "</td><td>" + Req.esc(k[2]) + "</td><td>" + k[4] + "</td><td>" + k[5] + "</td><td>" + InventoryPages.actions(k) + "</td></tr>");
					}
				}
			}
			return children.length() == 0 ? "" : "<div class='mt-variation-expand' onclick=\"this.closest('tr').after(this.nextElementSibling.content)\">Variations</div><template>" + children + "</template>";
		});
		InventoryPages.EDIT_PARTS.add(l -> {
			for (String[] c : rows("child-images.txt")) {
				if (c[0].equals(l[0])) {
					return "<label>Item name <input id='item_name' value='" + Req.esc(l[2]) + "'></label>"
							+ "<a id='image-tab' href='#images' onclick=\"var t=document.getElementById('images');if(t)t.replaceWith(t.content)\">Images</a>"
							+ "<template id='images'><div id='Parent-ProductImage_MAIN-div'><div></div><div><div></div><div><div></div><div>" + "<div></div>".repeat(10)
							+ "<div><form action='/abis/product/UploadImage'><input type='hidden' name='sku' value='" + Req.esc(l[0]) + "'>" + "<input type='hidden'>".repeat(9)
							+ "<input type='file' name='image' onchange=\"var f=this.form;fetch(f.action,{method:'POST',body:new FormData(f)}).then(function(r){"
							+ "if(r.ok)f.insertAdjacentHTML('afterend','<button type=button class=removeImageButton>Remove image</button>')})\">"
							+ "</form></div></div></div></div></div></template>";
				}
			}
			return "";
		});
		InventoryPages.SAVE_PARTS.add((r, l) -> {
			String image = UPLOADED.remove(l[0]);
			List<String[]> children = rows("child-images.txt");
			for (String[] c : children) {
				if (image != null && c[0].equals(l[0])) {
					c[2] = image;
					try {
						Req.writeRows("child-images.txt", children, "|");
						Req.log("image " + l[0] + " " + l[1] + " " + image);
					} catch (IOException e) {
						throw new UncheckedIOException(e);
					}
				}
			}
		});
	}

	static List<String[]> rows(String name) {
		try {
			return Req.rows(name, "\\|");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The Images tab's upload, multipart/form-data with the child's sku and the image file. */
	@Override
	public boolean serve(Req r) throws IOException {
		if (!r.is("catalog.amazon.com", "/abis/product/UploadImage")) {
			return false;
		}
		String type = r.exchange.getRequestHeaders().getFirst("Content-Type");
		String sku = "";
		String image = "";
		for (String part : new String(r.body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + type.replaceAll(".*boundary=", "")))) {
			int start = part.indexOf("\r\n\r\n");
			Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part);
			if (start < 0) {
				continue;
			} else if (file.find() && file.start() < start) {
				// Only the file name is kept and the image bytes are dropped, whereas Amazon
				// stores the uploaded image itself.
				image = new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			} else if (part.substring(0, start).contains("name=\"sku\"")) {
				sku = part.substring(start + 4, part.length() - 2);
			}
		}
		for (String[] c : rows("child-images.txt")) {
			if (c[0].equals(sku) && !image.isEmpty()) {
				UPLOADED.put(sku, image);
				r.send(200, "text/plain", ("Uploaded " + image).getBytes(StandardCharsets.UTF_8));
				return true;
			}
		}
		r.send(400, "text/plain", "No image or no such variation".getBytes(StandardCharsets.UTF_8));
		return true;
	}
}
