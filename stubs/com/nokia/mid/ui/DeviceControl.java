/*
 * Stand-in for the Nokia UI API's DeviceControl, which no registry serves. The backlight is a
 * device's, so setting it does nothing here.
 */
package com.nokia.mid.ui;

public class DeviceControl {

    public static void setLights(int num, int level) {
    }
}
