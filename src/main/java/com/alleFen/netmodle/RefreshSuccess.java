/*
 * Declares an empty class that adds no fields or methods.
 */
package com.alleFen.netmodle;

public class RefreshSuccess {
}
