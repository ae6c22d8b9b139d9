package com.callevo.pump.bus;

/**
 * Posted after a book changed; book lists refresh and book details close.
 */
public class BookRefreshBus {
}
