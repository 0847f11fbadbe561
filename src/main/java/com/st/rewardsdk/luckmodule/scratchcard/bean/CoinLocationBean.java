/*
 * Mutable holder of an x and y position; the constructor sets both, but both fields stay publicly
 * writable.
 */
package com.st.rewardsdk.luckmodule.scratchcard.bean;

/**
 * 金币起始位置
 */
public class CoinLocationBean {
    public int positionX;
    public int positionY;

    public CoinLocationBean(int x, int y) {
        positionX = x;
        positionY = y;
    }
}
