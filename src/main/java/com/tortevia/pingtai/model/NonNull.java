/*
 * Member-less marker annotation; default CLASS retention hides it from runtime reflection.
 */
package com.tortevia.pingtai.model;

public @interface NonNull {
}
