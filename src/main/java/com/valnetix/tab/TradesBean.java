package com.valnetix.tab;

/**
 * One trade as RecordFragment fills it and RecordAdapter shows it; direction 2 is a sell, any other
 * value a buy.
 */
public class TradesBean {

    private String mTime;
    private Double mPrice;
    private Double mAmount;
    private int mDirection;

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public Double getPrice() {
        return mPrice;
    }

    public void setPrice(Double price) {
        mPrice = price;
    }

    public Double getAmount() {
        return mAmount;
    }

    public void setAmount(Double amount) {
        mAmount = amount;
    }

    public int getDirection() {
        return mDirection;
    }

    public void setDirection(int direction) {
        mDirection = direction;
    }

}
