// Stand-in for Highcharts Android, which no registry serves: a colour option that keeps the colour it
// is made from.
package com.highsoft.highcharts.common;

public class HIColor {
    private final String value;

    private HIColor(String value) {
        this.value = value;
    }

    public static HIColor initWithName(String name) {
        return new HIColor(name);
    }

    public static HIColor initWithHexValue(String hex) {
        return new HIColor(hex);
    }
}
