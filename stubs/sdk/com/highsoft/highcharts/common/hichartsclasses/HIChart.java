// Stand-in for Highcharts Android, which no registry serves: an option object that keeps what it
// is set to; nothing renders it.
package com.highsoft.highcharts.common.hichartsclasses;

import com.highsoft.highcharts.common.HIColor;

public class HIChart {
    private HIColor backgroundColor;
    private String type;
    private String zoomType;

    public void setBackgroundColor(HIColor backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setZoomType(String zoomType) {
        this.zoomType = zoomType;
    }
}
