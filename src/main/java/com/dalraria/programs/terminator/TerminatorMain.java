/*
 * Drives the shared browser through a seller session that handles buyer cancellation and
 * address-change requests and then pending returns. start loads seller details from a file in the
 * user's temp folder and signs in at the message inbox. It then collects order ids from message
 * subjects, cancels or sorts those orders, messages each buyer according to the result, and
 * finally hands over to Returns. The steps pass data through the static lists in Variables and the
 * ASINS field, so the call order in start must be kept: each step reads lists filled by the step
 * before.
 */
package com.dalraria.programs.terminator;

import com.dalraria.programs.terminator.variables.Constants;
import com.dalraria.programs.terminator.variables.Variables;
import com.dalraria.variables.LoginDetails;
import com.dalraria.variables.terminator.SellerIdDetails;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.Select;

public class TerminatorMain {

    /**
     * ASINs of cancelled address-change orders, appended together with
     * ADDRESS_CHANGE_ORDERS_REPURCHASE so that the same index pairs an order with its product.
     */
    private ArrayList<String> ASINS = new ArrayList<String>();

    public void start() {
        File sellerID = new File("C:/Users/" + System.getProperty("user.name") + "/AppData/Local/Temp/" + "dfvdfrsdfvrbtrfdrvf.txt");

        // The seller details are loaded before any browsing because sendMessages later puts
        // SellerIdDetails.SELLER_ID into repurchase links.
        SellerIdDetails details = new SellerIdDetails();
        details.assinIdDetails(sellerID);

        // signIn leaves the inbox page open, and getCancelledOrders reads message subjects from
        // that page, so signIn must come first.
        signIn();
        getCancelledOrders();  //Change's In Orders List
        cancelOrders();
        sendMessages();
        // Returns uses the same driver from terminator.variables.Constants, so this signed-in
        // session carries over, and Returns closes and quits the driver at the end.
        new Returns().fulfillReturns();
    }

    /**
     * Each of the four loops opens the contact form for one order, picks subject option 1 by
     * position, types the message for that group and sends it. A loop moves on only after the page
     * text confirms the mail was sent.
     */
    private void sendMessages() {
        for (String cancelledOrder : Variables.CANCELLED_ORDERS) {
            Constants.DRIVER.get("https://sellercentral.amazon.com/gp/help/contact/contact.html?orderID=" + cancelledOrder);
            Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("commMgrCompositionMessage")));
            Select subject = new Select(Constants.DRIVER.findElement(By.id("commMgrCompositionSubject")));
            subject.selectByIndex(1);
            WebElement descriptionBox = Constants.DRIVER.findElement(By.id("commMgrCompositionMessage"));
            descriptionBox.sendKeys("Your order has been cancelled.");
            sleep(1000);
            WebElement sendButton = Constants.DRIVER.findElement(By.id("sendemail_label"));
            JavascriptExecutor executor = (JavascriptExecutor) Constants.DRIVER;
            // The click is dispatched by script on the element itself, which bypasses WebDriver's
            // own checks that the element can be clicked.
            executor.executeScript("arguments[0].click();", sendButton);
            String check = Constants.DRIVER.findElement(By.tagName("body")).getText();
            // The body text is read again once a second until the sent confirmation appears, so a
            // failed send stops progress here.
            while (!check.contains("Your mail has been sent")) {
                sleep(1000);
                check = Constants.DRIVER.findElement(By.tagName("body")).getText();
            }
        }

        for (String shippedOrder : Variables.SHIPPED_ORDERS) {
            Constants.DRIVER.get("https://sellercentral.amazon.com/gp/help/contact/contact.html?orderID=" + shippedOrder);
            Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("commMgrCompositionMessage")));
            Select subject = new Select(Constants.DRIVER.findElement(By.id("commMgrCompositionSubject")));
            subject.selectByIndex(1);
            WebElement descriptionBox = Constants.DRIVER.findElement(By.id("commMgrCompositionMessage"));
            descriptionBox.sendKeys("I'm sorry but this order has already been shipped.");
            sleep(1000);
            WebElement sendButton = Constants.DRIVER.findElement(By.id("sendemail_label"));
            JavascriptExecutor executor = (JavascriptExecutor) Constants.DRIVER;
            executor.executeScript("arguments[0].click();", sendButton);
            String check = Constants.DRIVER.findElement(By.tagName("body")).getText();
            while (!check.contains("Your mail has been sent")) {
                sleep(1000);
                check = Constants.DRIVER.findElement(By.tagName("body")).getText();
            }
        }

        for (String errorOrder : Variables.ORDER_ERRORS) {
            Constants.DRIVER.get("https://sellercentral.amazon.com/gp/help/contact/contact.html?orderID=" + errorOrder);
            Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("commMgrCompositionMessage")));
            Select subject = new Select(Constants.DRIVER.findElement(By.id("commMgrCompositionSubject")));
            subject.selectByIndex(1);
            WebElement descriptionBox = Constants.DRIVER.findElement(By.id("commMgrCompositionMessage"));
            descriptionBox.sendKeys("We encountered an error and are unable to cancel this order. Please contact Amazon.");
            sleep(1000);
            WebElement sendButton = Constants.DRIVER.findElement(By.id("sendemail_label"));
            JavascriptExecutor executor = (JavascriptExecutor) Constants.DRIVER;
            executor.executeScript("arguments[0].click();", sendButton);
            String check = Constants.DRIVER.findElement(By.tagName("body")).getText();
            while (!check.contains("Your mail has been sent")) {
                sleep(1000);
                check = Constants.DRIVER.findElement(By.tagName("body")).getText();
            }
        }
        System.out.println(Variables.ADDRESS_CHANGE_ORDERS_REPURCHASE.size());
        for (String order : Variables.ADDRESS_CHANGE_ORDERS_REPURCHASE) {
            Constants.DRIVER.get("https://sellercentral.amazon.com/gp/help/contact/contact.html?orderID=" + order);
            Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("commMgrCompositionMessage")));
            Select subject = new Select(Constants.DRIVER.findElement(By.id("commMgrCompositionSubject")));
            subject.selectByIndex(1);
            WebElement descriptionBox = Constants.DRIVER.findElement(By.id("commMgrCompositionMessage"));
            // indexOf finds the order's position in the repurchase list. That position matches its
            // ASIN in ASINS because cancelOrders appends to both lists together. The link carries
            // the seller id as the m query parameter.
            descriptionBox.sendKeys("https://www.amazon.com/dp/" + ASINS.get(Variables.ADDRESS_CHANGE_ORDERS_REPURCHASE.indexOf(order))
                    + "?m=" + SellerIdDetails.SELLER_ID
                    + " Hello. Amazon doesn't allow sellers to change the addresses. We have cancelled your order and"
                    + " you can re-purchase the item with the correct address. The link to re-purchase is above. Thank you.");
            sleep(1000);
            WebElement sendButton = Constants.DRIVER.findElement(By.id("sendemail_label"));
            JavascriptExecutor executor = (JavascriptExecutor) Constants.DRIVER;
            executor.executeScript("arguments[0].click();", sendButton);
            String check = Constants.DRIVER.findElement(By.tagName("body")).getText();
            while (!check.contains("Your mail has been sent")) {
                sleep(1000);
                check = Constants.DRIVER.findElement(By.tagName("body")).getText();
            }
        }
    }

    /**
     * Sorts each requested order by the buttons on its detail page. Cancellable orders are
     * cancelled and go to CANCELLED_ORDERS, orders showing Refund go to SHIPPED_ORDERS, and pages
     * with no buttons are judged by their text.
     */
    private void cancelOrders() {
        for (String orderID : Variables.ORDERS) {
            Constants.DRIVER.get("https://sellercentral.amazon.com/hz/orders/details?_encoding=UTF8&orderId=" + orderID);
            Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("sellerMemo")));

            List<WebElement> buttons = Constants.DRIVER.findElements(By.cssSelector("a[role*='button']"));
            // With no buttons at all, the page text decides between an order already cancelled and
            // one recorded as an error.
            if (buttons.size() == 0) {
                if (Constants.DRIVER.findElement(By.tagName("body")).getText().contains("Order Cancelled")) {
                    Variables.CANCELLED_ORDERS.add(orderID);
                } else {
                    Variables.ORDER_ERRORS.add(orderID);
                }
            } else {
                // Only the first button whose text contains Cancel or Refund decides the outcome.
                // An order whose buttons match neither lands in no list and gets no message.
                for (WebElement button : buttons) {
                    if (button.getText().contains("Cancel")) {
                        Variables.CANCELLED_ORDERS.add(orderID);
                        button.click();
                        Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("reason")));
                        Select cancelReason = new Select(Constants.DRIVER.findElement(By.id("reason")));
                        // The cancel reason is chosen by position, so index 2 is whichever option
                        // is third.
                        cancelReason.selectByIndex(2);
                        sleep(1000);
                        WebElement submit = Constants.DRIVER.findElement(By.id("_myoCO_CancelOrderButton"));
                        submit.click();
                        WebElement confirm = Constants.DRIVER.findElement(By.id("modalDivAccept"));
                        confirm.click();
                        // Waiting for the success address confirms the cancellation before the
                        // next order is loaded.
                        Constants.WAIT.until(ExpectedConditions.urlContains("orderCancelSuccess"));
                        sleep(2000);
                        // The loop must stop here because the remaining button references belong
                        // to the page just left.
                        break;
                    } else if (button.getText().contains("Refund")) {
                        Variables.SHIPPED_ORDERS.add(orderID);
                        break;
                    }
                }
            }
        }
        // For address-change requests, shipped orders join SHIPPED_ORDERS. Cancellable ones are
        // cancelled and added to the repurchase list with their ASIN so the buyer can order again.
        for (String orderID : Variables.ADDRESS_CHANGE_ORDERS) {
            Constants.DRIVER.get("https://sellercentral.amazon.com/hz/orders/details?_encoding=UTF8&orderId=" + orderID);
            Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("sellerMemo")));
            List<WebElement> buttons = Constants.DRIVER.findElements(By.cssSelector("a[role*='button']"));
            for (WebElement button : buttons) {
                if (button.getText().contains("Refund")) {
                    Variables.SHIPPED_ORDERS.add(orderID);
                    break;
                }else if(button.getText().contains("Cancel")){
                    Variables.ADDRESS_CHANGE_ORDERS_REPURCHASE.add(orderID);
                    // The ASIN is read before the Cancel click, while the detail page is still
                    // shown, and is appended at the same index as the order id above.
                    ASINS.add(Constants.DRIVER.findElement(By.id("myo-order-details-product-asin")).getText());
                    button.click();
                    Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("reason")));
                    Select cancelReason = new Select(Constants.DRIVER.findElement(By.id("reason")));
                    cancelReason.selectByIndex(2);
                    sleep(1000);
                    WebElement submit = Constants.DRIVER.findElement(By.id("_myoCO_CancelOrderButton"));
                    submit.click();
                    WebElement confirm = Constants.DRIVER.findElement(By.id("modalDivAccept"));
                    confirm.click();
                    Constants.WAIT.until(ExpectedConditions.urlContains("orderCancelSuccess"));
                    sleep(2000);
                    break;
                }
            }
        }
    }

    /**
     * Reads the inbox page left by signIn. Subjects containing Re: are replies and are skipped, so
     * only original requests are collected.
     */
    private void getCancelledOrders() {
        Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.name("searchBoxText")));

        List<WebElement> messageSubject = Constants.DRIVER.findElements(By.cssSelector("span[style*='cursor:pointer']"));
        for (int i = 0; i < messageSubject.size(); i++) {
            String subject = messageSubject.get(i).getText();

            if (subject.contains("Order cancellation") && !subject.contains("Re:")) {
                // The order id runs from just past "Order: " (7 characters, hence +7) up to the
                // first closing parenthesis. For example, a subject ending in "(Order: ABC)"
                // yields ABC.
                Variables.ORDERS.add(subject.substring(subject.indexOf("Order: ") + 7, subject.indexOf(")")));
            } else if (subject.contains("Change shipping") && !subject.contains("Re:")) {
                Variables.ADDRESS_CHANGE_ORDERS.add(subject.substring(subject.indexOf("Order: ") + 7, subject.indexOf(")")));
            }

        }
    }

    /**
     * The inbox address first shows the sign-in form. After submitting, the wait for the language
     * switcher marks a loaded, signed-in page.
     */
    private void signIn() {
        Constants.DRIVER.get("https://sellercentral.amazon.com/gp/communication-manager/inbox.html/ref=ag_cmin_wper_home?itemsPerPage=100&showFilters=0&clcmResponseTimeSuboptions=uwd&searchBoxText=&dateExactEnd=&sortBy=ArrivalDate&marketplaceId=ATVPDKIKX0DER&otherPartyId=&dateExactStart=&dateFilter=7d&pageNum=1&sortOrder=Descending&addnFilter0=rs");
        Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("ap_email")));

        WebElement username = Constants.DRIVER.findElement(By.id("ap_email"));
        WebElement password = Constants.DRIVER.findElement(By.id("ap_password"));

        // Each field is cleared before typing so that prefilled text is not joined to the
        // credentials.
        username.clear();
        username.sendKeys(LoginDetails.EMAIL);
        password.clear();
        password.sendKeys(LoginDetails.PASSWORD);

        WebElement signInButton = Constants.DRIVER.findElement(By.id("signInSubmit"));
        signInButton.click();
        Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.name("switchLanguage")));
    }

    /**
     * An interruption is only printed, so the pause ends early and the caller carries on.
     */
    public void sleep(int time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
