/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package com.tortevia.pingtai.util;

public class ClearEvent {


}
