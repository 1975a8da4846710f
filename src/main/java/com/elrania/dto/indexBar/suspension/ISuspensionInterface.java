/*
 * Implementers say whether to show a suspension and give its tag string.
 */
package com.elrania.dto.indexBar.suspension;

public interface ISuspensionInterface {
    boolean isShowSuspension();
    String getSuspensionTag();
}
