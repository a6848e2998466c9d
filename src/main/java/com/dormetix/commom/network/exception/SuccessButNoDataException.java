/*
 * Unchecked exception with no state of its own; only its type tells callers what happened.
 */
package com.dormetix.commom.network.exception;

public class SuccessButNoDataException extends RuntimeException {
}
