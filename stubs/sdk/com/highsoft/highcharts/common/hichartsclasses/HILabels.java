// Stand-in for Highcharts Android, which no registry serves: an option object that keeps what it
// is set to; nothing renders it.
package com.highsoft.highcharts.common.hichartsclasses;

public class HILabels {
    private String align;
    private Number x;

    public void setAlign(String align) {
        this.align = align;
    }

    public void setX(Number x) {
        this.x = x;
    }
}
