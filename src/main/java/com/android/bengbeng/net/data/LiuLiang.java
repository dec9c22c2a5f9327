package com.android.bengbeng.net.data;

/**
 * One mobile-data package on offer: its product ID, size in MB (net) and price.
 */
public class LiuLiang {

    private String pid;
    private int net;
    private String price;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getNet() {
        return net;
    }

    public void setNet(int net) {
        this.net = net;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
