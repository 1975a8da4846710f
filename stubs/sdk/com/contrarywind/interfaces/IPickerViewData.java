/*
 * Stand-in for Android-PickerView's wheel (com.contrarywind.interfaces.IPickerViewData), which no
 * registry serves: an option that supplies the text OptionsPickerView shows for it.
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
