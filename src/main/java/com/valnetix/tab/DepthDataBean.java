/*
 * Mutable pair of a price and its volume, both floats defaulting to zero.
 */
package com.valnetix.tab;

public class DepthDataBean {
    
    private float mVolume;
    private float mPrice;

    public float getVolume() {
        return mVolume;
    }

    public void setVolume(float volume) {
        mVolume = volume;
    }

    public float getPrice() {
        return mPrice;
    }

    public void setPrice(float price) {
        mPrice = price;
    }
    
}
