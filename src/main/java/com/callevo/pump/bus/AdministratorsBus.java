package com.callevo.pump.bus;

/**
 * Posted when the mine tab is shown, so the mine page can refresh its administrator entries.
 */
public class AdministratorsBus {
}
