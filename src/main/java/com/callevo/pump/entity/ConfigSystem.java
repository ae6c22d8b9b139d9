/*
 * Holds the system configuration as a code plus a nested DataBean of feature flags and settings.
 * Both classes implement Serializable, so the whole object can travel as one extra. Any field
 * added to either class must itself be serializable, or writing it fails with
 * NotSerializableException.
 */
package com.callevo.pump.entity;

import java.io.Serializable;

/**
 * System configuration; handed from the splash screen to MainActivity as the "configSystem" extra.
 */
public class ConfigSystem implements Serializable {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * These primitives fall back to their defaults when a value is never set: false for the
         * flags and 0 for adBlockDays. An absent setting therefore reads as switched off with zero
         * days.
         */
        private boolean videoModule;
        private boolean adBlockSwitch;
        private int adBlockDays;
        private String customerServicePhone;

        public boolean getVideoModule() {
            return videoModule;
        }

        public void setVideoModule(boolean videoModule) {
            this.videoModule = videoModule;
        }

        public boolean getAdBlockSwitch() {
            return adBlockSwitch;
        }

        public void setAdBlockSwitch(boolean adBlockSwitch) {
            this.adBlockSwitch = adBlockSwitch;
        }

        public int getAdBlockDays() {
            return adBlockDays;
        }

        public void setAdBlockDays(int adBlockDays) {
            this.adBlockDays = adBlockDays;
        }

        public String getCustomerServicePhone() {
            return customerServicePhone;
        }

        public void setCustomerServicePhone(String customerServicePhone) {
            this.customerServicePhone = customerServicePhone;
        }
    }
}
