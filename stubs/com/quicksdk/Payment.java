/*
 * Stand-in for the QuickSDK channel SDK's Payment (a billing service, not rebuilt here). Billing
 * is not available: every order is answered unpaid, and nothing makes it pay.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    public interface PayListener {
        void onPayResult(String cpOrderID, boolean paid, String message);
    }

    private static final Payment instance = new Payment();
    private PayListener payListener;
    private OrderInfo lastOrder;

    public static Payment getInstance() {
        return instance;
    }

    public void setPayListener(PayListener listener) {
        payListener = listener;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        lastOrder = orderInfo;
        Log.i("QuickSdk", "pay " + orderInfo + " for " + roleInfo + ": unpaid");
        if (payListener != null) {
            payListener.onPayResult(orderInfo.getCpOrderID(), false, "unpaid: billing is not available");
        }
    }

    public OrderInfo getLastOrder() {
        return lastOrder;
    }
}
