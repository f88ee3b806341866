/*
 * Works through pending return requests on the seller site one at a time, approving or closing
 * each. fulfillReturns loads the pending list, and while a return row remains it reads the
 * purchase and return dates from the summary, counts the days between them and calls
 * authorizeRequest or closeRequest. Each of those waits for the page message before the loop
 * checks the list again. The summary list gains an item when an alert box is shown, so each
 * locator picks its item index from whether that alert is present. The shared driver is closed and
 * quit at the end.
 */
package com.dalraria.programs.terminator;

import com.dalraria.programs.terminator.variables.Constants;
import com.dalraria.programs.terminator.variables.Month;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import javax.swing.JOptionPane;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.Select;

public class Returns {

    public void fulfillReturns() {
        Constants.DRIVER.get("https://sellercentral.amazon.com/gp/returns/list?pageSize=50&preSelectedRange=365&stateIds=PendingApproval&searchType=dateRange");
        Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.name("switchLanguage")));

        // The condition is checked again on whatever page the last action left, so the loop ends
        // only once no element with this class is found.
        if (!(Constants.DRIVER.findElements(By.className("returnCol1")).size() == 0)) {
            while (!(Constants.DRIVER.findElements(By.className("returnCol1")).size() == 0)) {
                String scrapedPurchaseDate = "";
                // An alert box shifts the summary items down by one, so the purchase date is read
                // from item 8 with an alert and from item 7 without.
                if (Constants.DRIVER.findElements(By.className("scui-alert-inner")).size() > 0) {
                    scrapedPurchaseDate = Constants.DRIVER.findElement(By.xpath("//*[@id='summary']/ul[1]/li[8]/ul/li[5]")).getText();
                } else {
                    scrapedPurchaseDate = Constants.DRIVER.findElement(By.xpath("//*[@id='summary']/ul[1]/li[7]/ul/li[5]")).getText();
                }
                // Parsing expects a label, a colon and a space, then the month name, day, comma,
                // space and four-digit year. The year is the four characters starting two past the
                // comma. The day is the two characters before the comma, with the space removed
                // for single-digit days. The month runs from two past the colon to just before the
                // first occurrence of the day text.
                String purchaseYear = scrapedPurchaseDate.substring(scrapedPurchaseDate.indexOf(",") + 2, scrapedPurchaseDate.indexOf(",") + 6);
                String purchaseDay = scrapedPurchaseDate.substring(scrapedPurchaseDate.indexOf(",") - 2, scrapedPurchaseDate.indexOf(",")).replace(" ", "");
                String purchaseMonth = scrapedPurchaseDate.substring(scrapedPurchaseDate.indexOf(":") + 2, scrapedPurchaseDate.indexOf(purchaseDay) - 1).replace(" ", "");

                // Month comes from the program's own variables package, not java.time. Its valueOf
                // receives the upper-cased month text, and getMonthNumber supplies the month
                // number for LocalDate.of.
                LocalDate purchaseDate = LocalDate.of(Integer.valueOf(purchaseYear),
                        Month.valueOf(purchaseMonth.toUpperCase()).getMonthNumber(),
                        Integer.valueOf(purchaseDay));

                // The return date is read with the same alert shift and parsed the same way as the
                // purchase date.
                String srapedReturnDate = "";
                if (Constants.DRIVER.findElements(By.className("scui-alert-inner")).size() > 0) {
                    srapedReturnDate = Constants.DRIVER.findElement(By.xpath("//*[@id='summary']/ul[1]/li[8]/ul/li[4]")).getText();
                } else {
                    srapedReturnDate = Constants.DRIVER.findElement(By.xpath("//*[@id='summary']/ul[1]/li[7]/ul/li[4]")).getText();
                }

                String returnYear = srapedReturnDate.substring(srapedReturnDate.indexOf(",") + 2, srapedReturnDate.indexOf(",") + 6);
                String returnDay = srapedReturnDate.substring(srapedReturnDate.indexOf(",") - 2, srapedReturnDate.indexOf(",")).replace(" ", "");
                String returnMonth = srapedReturnDate.substring(srapedReturnDate.indexOf(":") + 2, srapedReturnDate.indexOf(returnDay) - 1).replace(" ", "");

                LocalDate returnDate = LocalDate.of(Integer.valueOf(returnYear),
                        Month.valueOf(returnMonth.toUpperCase()).getMonthNumber(),
                        Integer.valueOf(returnDay));

                // Whole days from purchase to return. For example, a return 45 days after purchase
                // is authorized and one at 46 days is closed.
                int days = (int) ChronoUnit.DAYS.between(purchaseDate, returnDate);
                if (days <= 45) {
                    authorizeRequest();
                } else if (days > 45) {
                    closeRequest();
                } else {
                    JOptionPane.showMessageDialog(null, "Error!");
                    System.exit(0);
                }
            }
        }
        Constants.DRIVER.close();
        Constants.DRIVER.quit();
    }

    /**
     * The same alert shift applies here: the close link is in item 9 when an alert is shown and in
     * item 8 otherwise.
     */
    private void closeRequest() {
        WebElement closeButton = Constants.DRIVER.findElement(By.xpath("//*[@id='summary']/ul[1]/li[" + (Constants.DRIVER.findElements(By.className("scui-alert-inner")).size() > 0 ? 9 : 8) + "]/a[2]/span/span"));
        closeButton.click();
        Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("closeReturnReason")));

        Select closeReason = new Select(Constants.DRIVER.findElement(By.id("closeReturnReason")));
        // The close reason is chosen by its position in the list, so index 5 means a different
        // reason if the options are reordered.
        closeReason.selectByIndex(5);
        sleep(1000);

        WebElement confirmButton = Constants.DRIVER.findElement(By.xpath("//*[@id='_myrCR_close_return_button']/span"));
        confirmButton.click();
        // Waiting for the page message keeps the next loop pass from reading the summary before
        // this request has been handled.
        Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("pageMessages")));
    }

    /**
     * The authorize link is the first anchor of item 9 with an alert or item 8 without, beside the
     * close link used by closeRequest.
     */
    private void authorizeRequest() {
        WebElement authorizeButton;
        if (Constants.DRIVER.findElements(By.className("scui-alert-inner")).size() > 0) {
            authorizeButton = Constants.DRIVER.findElement(By.xpath("//*[@id='summary']/ul[1]/li[9]/a[1]/span/span"));
        } else {
            authorizeButton = Constants.DRIVER.findElement(By.xpath("//*[@id='summary']/ul[1]/li[8]/a[1]/span/span"));
        }
        authorizeButton.click();
        // The confirm button appears only after the authorize click, so it is waited for before it
        // is looked up.
        Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.xpath("//*[@id='_myrAR_authorize_return_button']/span")));

        WebElement confirmButton = Constants.DRIVER.findElement(By.xpath("//*[@id='_myrAR_authorize_return_button']/span"));
        confirmButton.click();
        Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("pageMessages")));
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
