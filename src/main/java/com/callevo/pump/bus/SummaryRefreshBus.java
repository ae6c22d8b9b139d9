package com.callevo.pump.bus;

/**
 * Posted after an overview changed; overview lists refresh and overview details close.
 */
public class SummaryRefreshBus {
}
