// Stand-in for Highcharts Android, which no registry serves: an option object that keeps what it
// is set to; nothing renders it.
package com.highsoft.highcharts.common.hichartsclasses;

import com.highsoft.highcharts.common.HIColor;

/**
 * Every axis option can be set but none can be read back, since this stub has no getters; the
 * library's HIYAxis has a getter for each option.
 */
public class HIYAxis {
    private Number lineWidth;
    private Number gridLineWidth;
    private HIColor gridLineColor;
    private HIColor lineColor;
    private HITitle title;
    private Number tickWidth;
    private Number tickLength;
    private String tickPosition;
    private HILabels labels;

    public void setLineWidth(Number lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setGridLineWidth(Number gridLineWidth) {
        this.gridLineWidth = gridLineWidth;
    }

    public void setGridLineColor(HIColor gridLineColor) {
        this.gridLineColor = gridLineColor;
    }

    public void setLineColor(HIColor lineColor) {
        this.lineColor = lineColor;
    }

    public void setTitle(HITitle title) {
        this.title = title;
    }

    public void setTickWidth(Number tickWidth) {
        this.tickWidth = tickWidth;
    }

    public void setTickLength(Number tickLength) {
        this.tickLength = tickLength;
    }

    public void setTickPosition(String tickPosition) {
        this.tickPosition = tickPosition;
    }

    public void setLabels(HILabels labels) {
        this.labels = labels;
    }
}
