// Stand-in for Highcharts Android, which no registry serves: an option object that keeps what it
// is set to; nothing renders it.
package com.highsoft.highcharts.common.hichartsclasses;

import com.highsoft.highcharts.common.HIColor;

public class HIXAxis {
    private Number minPadding;
    private Number maxPadding;
    private HIColor lineColor;

    public void setMinPadding(Number minPadding) {
        this.minPadding = minPadding;
    }

    public void setMaxPadding(Number maxPadding) {
        this.maxPadding = maxPadding;
    }

    public void setLineColor(HIColor lineColor) {
        this.lineColor = lineColor;
    }
}
