package com.callevo.pump.bus;

/**
 * Book lists refresh and book details close on it; nothing in this build posts it.
 */
public class BookRefreshBus {
}
