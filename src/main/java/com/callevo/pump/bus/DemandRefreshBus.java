package com.callevo.pump.bus;

/**
 * Posted after a purchase post was released; purchase lists refresh.
 */
public class DemandRefreshBus {
}
