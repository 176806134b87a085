// Stand-in for the com.klinechart chart library, which no registry serves: the main chart's indicator.
package com.klinechart.draw;

public enum Status {
    MA, BOLL, NONE
}
