package com.callevo.pump.bus;

/**
 * Posted after a drawing changed; drawing lists refresh and drawing details close.
 */
public class DrawingRefreshBus {
}
