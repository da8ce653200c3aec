// Stand-in for NCalendar (necer) DateChangeBehavior: what changed the date (set up, page, tap, tap on another month, code).
package com.necer.enumeration;

public enum DateChangeBehavior {
    INITIALIZE, PAGE, CLICK, CLICK_PAGE, API
}
