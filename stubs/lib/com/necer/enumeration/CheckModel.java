// Stand-in for NCalendar (necer) CheckModel: whether a day is checked when the month changes.
package com.necer.enumeration;

public enum CheckModel {
    SINGLE_DEFAULT_CHECKED, SINGLE_DEFAULT_UNCHECKED, MULTIPLE
}
