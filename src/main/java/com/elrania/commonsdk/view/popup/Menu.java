/*
 * Supplies the text that CommonAdapter shows for one popup row.
 */
package com.elrania.commonsdk.view.popup;

public interface Menu {
    String convertTitle();
}
