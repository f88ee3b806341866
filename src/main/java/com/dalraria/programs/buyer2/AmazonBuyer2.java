/*
 * Runs the buying loop: it loads the first packing slip found for "Buyer JR", fills the shared
 * order lists and opens the sign-in page. It then polls a fixed list of page-driven tasks, where
 * each pass walks the tasks in order and any whose activate check matches the current page runs
 * execute, followed by a half-second pause. Tasks move progress on through Variables, as
 * WriteFailedOrders does, and that is what ends the loops; the browser is then closed.
 */
package com.dalraria.programs.buyer2;

import com.dalraria.programs.buyer2.task.Task;
import com.dalraria.programs.buyer2.task.error.DeliveryChange;
import com.dalraria.programs.buyer2.task.error.WriteFailedOrders;
import com.dalraria.programs.buyer2.task.gather.GatherOffers;
import com.dalraria.programs.buyer2.task.gather.GatherShippingInformation;
import com.dalraria.programs.buyer2.task.miscellaneous.DuplicateOrder;
import com.dalraria.programs.buyer2.task.miscellaneous.OrderPlaced;
import com.dalraria.programs.buyer2.task.miscellaneous.ProfessionalAssemblyError;
import com.dalraria.programs.buyer2.task.miscellaneous.SignIn;
import com.dalraria.programs.buyer2.task.purchase.ChangeShippingAddress;
import com.dalraria.programs.buyer2.task.purchase.PlaceOrder;
import com.dalraria.programs.buyer2.task.purchase.SelectPayment;
import com.dalraria.programs.buyer2.task.purchase.SelectShippingOptions;
import com.dalraria.programs.buyer2.task.purchase.VerifyAddressChange;
import com.dalraria.programs.buyer2.variables.Constants;
import com.dalraria.programs.buyer2.variables.CustomerInformation;
import com.dalraria.programs.buyer2.variables.Variables;
import com.dalraria.variables.FileReader;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class AmazonBuyer2 {
    /**
     * Checked in this order on every pass, so an earlier task can change the page before a later
     * one tests it.
     */
    private final ArrayList<Task> taskList = new ArrayList<>();

    public void startProgram() throws InterruptedException {
        FileReader fileReader = new FileReader();
        CustomerInformation customerInformation = new CustomerInformation(fileReader.getFirstFile("Buyer JR"));
        // Must run before the loops, since their bounds come from the lists it fills.
        customerInformation.getCustomerInfo();
        // The first page the tasks see is the sign-in page.
        Constants.DRIVER.get("https://www.amazon.com/gp/sign-in.html");

        taskList.addAll(Arrays.asList(
                new SignIn(),
                new GatherOffers(),
                new GatherShippingInformation(),
                new ChangeShippingAddress(),
                new VerifyAddressChange(),
                new SelectShippingOptions(),
                new SelectPayment(),
                new ProfessionalAssemblyError(),
                new PlaceOrder(),
                new OrderPlaced(),
                new DuplicateOrder(),
                new WriteFailedOrders(),
                new DeliveryChange()
        ));

        // Prints each parsed order before buying starts; every list needs at least as many entries
        // as FULL_NAMES or this throws.
        for (int i = 0; i < Constants.FULL_NAMES.size(); i++){
            System.out.println(Constants.FULL_NAMES.get(i));
            System.out.println(Constants.ADDRESSES.get(i));
            System.out.println(Constants.ADDRESSES2.get(i));
            System.out.println(Constants.CITIES.get(i));
            System.out.println(Constants.STATES.get(i));
            System.out.println(Constants.ZIPS.get(i));
            System.out.println(Constants.QUANTITIES.get(i));
            System.out.println(Constants.ASINS.get(i));
            System.out.println("----------------------------------------------");
        }

        // Ends when customersCompleted equals the number of names, so with 3 names it stops once
        // the third customer is counted.
        while(Constants.FULL_NAMES.size() > Variables.customersCompleted){
            // A task may move on past the last customer, so the index is checked before reading the
            // quantity.
            while(Constants.FULL_NAMES.size() > Variables.customersCompleted
                    && Constants.QUANTITIES.get(Variables.customersCompleted) > Variables.quantityCompleted){
                // If no task matches the page, the pass takes no pause, so the page is polled
                // again at once.
                for(Task task: taskList){
                    if(task.activate()){
                        task.execute();
                        // Gives the page half a second to react before the next task's activate
                        // check reads it.
                        Thread.sleep(500);
                    }
                }
            }
        }
        // The browser is closed once the last customer is placed or failed, after every task is done
        // with it.
        Constants.DRIVER.quit();
    }

    /**
     * Sets the platform's Swing look and feel before anything else; a failure is printed and the
     * run continues.
     */
    public static void main(String[] args) {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException e) {
            e.printStackTrace();
        }

        AmazonBuyer2 amazonBuyer2 = new AmazonBuyer2();
        try {
            // An interruption during a pause prints the trace and ends the run without quitting
            // the browser.
            amazonBuyer2.startProgram();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
