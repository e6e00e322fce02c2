/*
 * Exercises the rider wallet: income figures, the bill list, cash-out and the bank-card flow.
 * wallet() logs in and authorizes a rider and has them deliver one ¥5 errand through direct status
 * updates. It then opens the wallet from the main screen, and the figures are read once the
 * backend's answers arrive. The cash-out test also calls State.withdraw directly, which shows that
 * the app's withdrawal lowered the balance the backend keeps.
 */
package com.calnovex.paotuan.rider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.calnovex.paotuan.backend.State;

import org.junit.Test;

import java.util.TimeZone;

/** J13-J16: wallet with the day's income, bill list, cash-out to Alipay, adding a bank card. */
public class RiderWalletTest extends RiderTestBase {

    /** A rider who delivered one errand (¥5) today, in the wallet. */
    private Activity wallet() {
        loginRider();
        authRider();
        deliver();
        Activity a = startMain();
        click(a, R.id.ll_rider_wallet);
        return a;
    }

    /** An errand (¥5) the rider took and delivered. */
    private void deliver() {
        String errand = paidErrand();
        state.takeErrand(riderId, errand);
        // Steps the taken errand through 22, 23 and 24 in order, one update per status.
        for (int s = 22; s <= 24; s++) state.updateErrandStatus(json("{orderId:'" + errand + "',orderStatus:" + s + "}"));
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    @Test
    public void theWalletShowsTodaysIncome() {
        // The default time zone is JVM-wide, so it is saved here and restored in finally.
        TimeZone zone = TimeZone.getDefault();
        try {
            // wallet() logs in again with the same phone, so both deliveries belong to one rider,
            // as the total of 10 bears out.
            loginRider();
            TimeZone.setDefault(TimeZone.getTimeZone("GMT-12:00"));
            deliver();                                                  // on a day before the wallet's today:
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+14:00"));    // 26 hours ahead is always a later date
            Activity a = wallet();
            // Two ¥5 errands make the total of 10. Today's income and the uncashed amount are 5
            // each, so the earlier delivery falls on another date.
            await(() -> text(root(a), R.id.tv_rider_all_price).equals("10"));
            assertEquals("5", text(root(a), R.id.tv_today_amount));
            assertEquals("5", text(root(a), R.id.tv_no_cash_amount));
            click(a, R.id.button_withdrawal);
            assertEquals("暂未开放!", toast());

            // Going to the bill and back reloads the wallet, and the same figures come back.
            click(a, R.id.rl_goto_bill);
            nav(a).navigateUp();
            await(() -> text(root(a), R.id.tv_today_amount).equals("5"));
            assertEquals("10", text(root(a), R.id.tv_rider_all_price));
            assertEquals("5", text(root(a), R.id.tv_no_cash_amount));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void theBillListsEachDay() {
        Activity a = wallet();
        click(a, R.id.rl_goto_bill);
        await(() -> count(a, R.id.rv_bill_list) == 1);
        // The one delivery shows as a single bill row, credited +5.
        assertEquals("+5", text(row(a, R.id.rv_bill_list, 0), R.id.tv_balance));
    }

    @Test
    public void cashOutWithinTheBalance() {
        Activity a = wallet();
        Bundle args = new Bundle();
        // The cash-out screen takes the available balance from the amount argument rather than
        // loading it.
        args.putInt("amount", 5);
        go(a, R.id.cashOutFragment, args);
        assertEquals("可用余额5元", text(root(a), R.id.tv_cash_price));
        ((EditText) a.findViewById(R.id.et_cash_name)).setText("张骑手");
        ((EditText) a.findViewById(R.id.et_cash_account)).setText("rider@example.com");
        ((EditText) a.findViewById(R.id.et_cash_price)).setText("9");
        click(a, R.id.button_cash);
        // 9 exceeds the 5 available and is refused with a toast.
        assertEquals("大于可用金额！", toast());

        ((EditText) a.findViewById(R.id.et_cash_price)).setText("3");
        // 3 is within the balance, and success returns to the wallet.
        click(a, R.id.button_cash);
        await(() -> nav(a).getCurrentDestination().getId() == R.id.riderWalletFragment);
        try {
            // Withdrawing 3 more must be refused because 2 remain (5 − 3), which proves the app's
            // withdrawal reached the backend.
            state.withdraw(json("{userId:'" + riderId + "',aliName:'张骑手',aliAccount:'a',withdrawalPrice:'3'}"));
            fail("the balance left is 2");
        } catch (State.Refusal expected) {
            assertEquals("提现金额超过可提现余额", expected.getMessage());
        }
    }

    @Test
    public void addingABankCardEndsInTheWallet() {
        Activity a = wallet();
        click(a, R.id.rl_goto_bank_card);
        click(a, R.id.ll_goto_add_bank_card);
        // The bank-card steps move on button clicks alone, with no input filled in, and end on the
        // wallet destination.
        click(a, R.id.button_add_bank_card_next);
        click(a, R.id.button_verify_code);
        click(a, R.id.button_complete);
        assertEquals(R.id.riderWalletFragment, nav(a).getCurrentDestination().getId());
        nav(a).navigateUp();
        assertEquals(R.id.riderFragment, nav(a).getCurrentDestination().getId());
    }
}
