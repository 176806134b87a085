// Stand-in for Highcharts Android, which no registry serves: an option object that keeps what it
// is set to; nothing renders it.
package com.highsoft.highcharts.common.hichartsclasses;

public class HIMarker {
    private Boolean enabled;
    private String symbol;
    private Number radius;
    private HIStates states;

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setRadius(Number radius) {
        this.radius = radius;
    }

    public void setStates(HIStates states) {
        this.states = states;
    }
}
