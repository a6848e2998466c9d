package com.tortevia.pingtai.events;

/**
 * Posted after a live show was edited, so the screens showing it reload its detail.
 */
public class UpdateLiveInfoEvent {
}
