/*
 * Reads the SIM operator name, country ISO code and operator code from the system telephony
 * service. Each getter returns null when that service was not obtained.
 */
package com.swrve.sdk.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephonyInfo implements SimInfoProvider {
    private final TelephonyManager telephonyManager;
    
    public TelephonyInfo(Context context) {
        // getSystemService can return null, which the getters check before each call.
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
    
    @Override
    public String getSimOperatorName() {
        return (telephonyManager!=null)?telephonyManager.getSimOperatorName():null;
    }
    
    @Override
    public String getSimCountryIso() {
        return (telephonyManager!=null)?telephonyManager.getSimCountryIso():null;
    }
    
    @Override
    public String getSimOperator() {
        return (telephonyManager!=null)?telephonyManager.getSimOperator():null;
    }
}
