// Stand-in for the com.klinechart chart library, which no registry serves: the axis date format that
// the renderer would use; the stand-in renderer draws no axis.
package com.klinechart.formatter;

public class DateFormatter {
}
