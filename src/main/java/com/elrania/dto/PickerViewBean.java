/*
 * Contract for items shown in a picker, where showText gives each item's label.
 */
package com.elrania.dto;

public interface PickerViewBean {
    //用于页面显示
    String showText();
}
