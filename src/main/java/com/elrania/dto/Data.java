/*
 * Empty class with no fields or methods.
 */
package com.elrania.dto;

public class Data {
}
