// Stand-in for Highcharts Android, which no registry serves: an option object that keeps what it
// is set to; nothing renders it.
package com.highsoft.highcharts.common.hichartsclasses;

import java.util.ArrayList;

/**
 * Each option can be set, but only the series list can be read back, through getSeries; the
 * library's HIOptions has a getter for every option.
 */
public class HIOptions {
    private HIChart chart;
    private HITitle title;
    private ArrayList<HIXAxis> xAxis;
    private ArrayList<HIYAxis> yAxis;
    private HITooltip tooltip;
    private HILegend legend;
    private HIPlotOptions plotOptions;
    private HICredits credits;
    private HIExporting exporting;
    private ArrayList<HISeries> series;

    public void setChart(HIChart chart) {
        this.chart = chart;
    }

    public void setTitle(HITitle title) {
        this.title = title;
    }

    public void setXAxis(ArrayList<HIXAxis> xAxis) {
        this.xAxis = xAxis;
    }

    public void setYAxis(ArrayList<HIYAxis> yAxis) {
        this.yAxis = yAxis;
    }

    public void setTooltip(HITooltip tooltip) {
        this.tooltip = tooltip;
    }

    public void setLegend(HILegend legend) {
        this.legend = legend;
    }

    public void setPlotOptions(HIPlotOptions plotOptions) {
        this.plotOptions = plotOptions;
    }

    public void setCredits(HICredits credits) {
        this.credits = credits;
    }

    public void setExporting(HIExporting exporting) {
        this.exporting = exporting;
    }

    public void setSeries(ArrayList<HISeries> series) {
        this.series = series;
    }

    public ArrayList<HISeries> getSeries() {
        return series;
    }
}
