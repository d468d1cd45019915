/*
 * Listener for the events request: one method takes the parsed response, and two report failure
 * with a server message or an int id.
 */
package com.sylania.common.manager.event.callbacks;

import com.sylania.server.GetEventsResponse;

/**
 * Creates an interface for events related webservices
 *
 */
public interface EventsCallbacks {

    public void onEventsLoaded(GetEventsResponse getEventListResponse);

    public void onEventsLoadFailedWithServerError(String message);

    public void onEventsLoadFailedWithDeviceError(int resId);
}
