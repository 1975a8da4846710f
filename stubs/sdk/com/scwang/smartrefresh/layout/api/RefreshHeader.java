/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshHeader), which no
 * registry serves in the 1.x package. This stand-in draws no header; the type is only passed to
 * SimpleMultiPurposeListener.onHeaderMoving (as null).
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
