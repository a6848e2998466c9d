package com.alleFen.utils;

/**
 * The list checks of com.tortevia.pingtai.util.ListUtil, under the name the community screens
 * import.
 */
public class ListUtil extends com.tortevia.pingtai.util.ListUtil {
}
