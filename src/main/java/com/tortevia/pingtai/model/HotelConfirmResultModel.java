package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * Result of a hotel order confirmation.
 */
public class HotelConfirmResultModel implements Serializable {
}
