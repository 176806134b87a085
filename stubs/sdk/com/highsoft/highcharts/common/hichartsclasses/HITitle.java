// Stand-in for Highcharts Android, which no registry serves: an option object that keeps what it
// is set to; nothing renders it.
package com.highsoft.highcharts.common.hichartsclasses;

public class HITitle {
    private String text;
    private String align;

    public void setText(String text) {
        this.text = text;
    }

    public void setAlign(String align) {
        this.align = align;
    }
}
