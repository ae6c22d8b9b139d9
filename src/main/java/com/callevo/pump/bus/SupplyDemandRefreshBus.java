package com.callevo.pump.bus;

/**
 * Posted after a supply or purchase post changed; its lists refresh and its details close.
 */
public class SupplyDemandRefreshBus {
}
