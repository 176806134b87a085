// Stand-in for Highcharts Android, which no registry serves: an option object that keeps what it
// is set to; nothing renders it.
package com.highsoft.highcharts.common.hichartsclasses;

public class HIArea {
    private Number fillOpacity;
    private HIMarker marker;
    private Number lineWidth;

    public void setFillOpacity(Number fillOpacity) {
        this.fillOpacity = fillOpacity;
    }

    public void setMarker(HIMarker marker) {
        this.marker = marker;
    }

    public void setLineWidth(Number lineWidth) {
        this.lineWidth = lineWidth;
    }
}
