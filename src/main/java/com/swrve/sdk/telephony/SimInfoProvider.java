/*
 * Defines read access to the SIM's operator name, its country ISO code and its operator code.
 */
package com.swrve.sdk.telephony;

/**
 * Provides information about the device's SIM.
 */
public interface SimInfoProvider {

    String getSimOperatorName();

    String getSimCountryIso();

    String getSimOperator();
}
