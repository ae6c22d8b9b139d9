package com.callevo.pump.bus;

/**
 * Posted after a supply post was released; supply lists refresh.
 */
public class SupplyRefreshBus {
}
