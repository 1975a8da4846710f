/*
 * Integer priority levels: background levels sit below DEFAULT 0 and UI levels above it, covering
 * the full int range.
 */
package com.elrania.http.model;

public interface Priority {
    int BG_LOW = Integer.MIN_VALUE;
    int BG_NORMAL = -1000;
    int BG_TOP = -100;
    int DEFAULT = 0;
    int UI_LOW = 100;
    int UI_NORMAL = 1000;
    int UI_TOP = Integer.MAX_VALUE;
}
