/*
 * Supplies a fixed phone state value, 30, without reading any device data.
 */
package com.Pellanex.phoneclear.utils;

public class PhoneStateUtils {

    public static int getPhoneState(){
        return 30;
    }
}
