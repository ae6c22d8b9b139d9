package com.callevo.pump.bus;

/**
 * Posted after a patent changed; patent lists refresh and patent details close.
 */
public class PatentRefreshBus {
}
