/*
 * Unchecked RuntimeException subtype with only the default constructor, so it carries no message.
 */
package com.alleFen.netmodle;

public class TokenException extends RuntimeException {
}
