package com.callevo.pump.bus;

/**
 * Asks MainActivity to switch tabs: type 1 = supply, 2 = purchase. content, when set, is handed
 * to that tab.
 */
public class MinaSwitchFragmentBus {

    private int type;
    private String content;

    public MinaSwitchFragmentBus(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
