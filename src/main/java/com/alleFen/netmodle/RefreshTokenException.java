/*
 * Unchecked exception adding nothing to RuntimeException; throwing it needs no throws clause.
 */
package com.alleFen.netmodle;

public class RefreshTokenException extends RuntimeException {
}
