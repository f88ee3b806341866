import java.io.IOException;

/**
 * Seller Central's buyer contact form (gp/help/contact/contact.html?orderID=...): a subject list,
 * the message box and the send label. Each message sent is logged with its order, subject and
 * text (line breaks as \n).
 */
public class ContactPages implements Pages {
	static final String[] SUBJECTS = {"Select One", "Order information", "Shipping information", "Feedback request", "Return request", "Other"};

	@Override
	public boolean serve(Req r) throws IOException {
		if (!r.is("sellercentral.amazon.com", "/gp/help/contact/contact.html")) {
			return false;
		}
		if (r.method.equals("POST")) {
			Req.log("message " + r.param("orderID") + " | " + r.param("subject") + " | " + r.param("message").replace("\r", "").replace("\n", "\\n"));
			r.html("Contact Buyer", "<p>Your mail has been sent</p>");
			return true;
		}
		StringBuilder options = new StringBuilder();
		for (String subject : SUBJECTS) {
			options.append("<option>" + subject + "</option>");
		}
		r.html("Contact Buyer", "<h1>Contact Buyer: order " + Req.esc(r.param("orderID")) + "</h1><form name='contact' method='post' action='/gp/help/contact/contact.html'>"
				+ "<input type='hidden' name='orderID' value='" + Req.esc(r.param("orderID")) + "'>"
				+ "<select id='commMgrCompositionSubject' name='subject'>" + options + "</select>"
				+ "<textarea id='commMgrCompositionMessage' name='message'></textarea>"
				+ "<label id='sendemail_label' onclick='document.forms.contact.submit()'>Send e-mail</label></form>");
		return true;
	}
}
