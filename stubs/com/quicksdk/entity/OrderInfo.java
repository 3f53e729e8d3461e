/*
 * Stand-in for the QuickSDK channel SDK's order.
 */
package com.quicksdk.entity;

public class OrderInfo {
    private String callbackUrl, goodsID, goodsName, cpOrderID, extrasParams;
    private int count;
    private double amount;

    public void setCallbackUrl(String v) { callbackUrl = v; }
    public void setGoodsID(String v) { goodsID = v; }
    public void setGoodsName(String v) { goodsName = v; }
    public void setCpOrderID(String v) { cpOrderID = v; }
    public String getCpOrderID() { return cpOrderID; }
    public void setCount(int v) { count = v; }
    public void setAmount(double v) { amount = v; }
    public void setExtrasParams(String v) { extrasParams = v; }
    public String getExtrasParams() { return extrasParams; }

    @Override
    public String toString() {
        return "order=" + cpOrderID + " goods=" + goodsID + "/" + goodsName + " count=" + count + " amount=" + amount
                + " callback=" + callbackUrl + " extras=" + extrasParams;
    }
}
