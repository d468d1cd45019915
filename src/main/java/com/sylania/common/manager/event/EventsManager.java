/*
 * Loads the event list through the shared app API and reports the outcome to an EventsCallbacks
 * listener, keeping the pending call so cancelOperations can stop it. A body status of 1 goes to
 * onEventsLoaded. Every other outcome goes through onEventsLoadFailedWithDeviceError: any other
 * status gives nothing_here, an HTTP error code gives server_error, an exception while reading the
 * body gives something_wrong, and an uncancelled transport failure gives no_internet.
 */
package com.sylania.common.manager.event;

import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.common.manager.event.callbacks.EventsCallbacks;
import com.sylania.server.GetEventsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventsManager {

    /**
     * Holds only the latest request, because each getEvents call replaces it, so cancelOperations
     * stops only the newest one.
     */
    private Call<GetEventsResponse> call;

    /**
     * Loads all Events
     *
     * @param eventsCallbacks
     */
    public void getEvents(final EventsCallbacks eventsCallbacks) {
        call = SylaNiaApp.getInstance().getApi().getEvents();
        call.enqueue(new Callback<GetEventsResponse>() {
            @Override
            public void onResponse(Call<GetEventsResponse> call, Response<GetEventsResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (eventsCallbacks != null) {
                                eventsCallbacks.onEventsLoaded(response.body());
                            }
                        } else {
                            if (eventsCallbacks != null) {
                                eventsCallbacks.onEventsLoadFailedWithDeviceError(R.string.nothing_here);
                            }
                        }
                    } else {
                        if (eventsCallbacks != null) {
                            eventsCallbacks.onEventsLoadFailedWithDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (eventsCallbacks != null) {
                        eventsCallbacks.onEventsLoadFailedWithDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetEventsResponse> call, Throwable t) {
                // A call stopped through cancelOperations still arrives in onFailure; skipping it
                // keeps the listener silent after cancellation.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (eventsCallbacks != null) {
                        eventsCallbacks.onEventsLoadFailedWithDeviceError(R.string.no_internet);
                    }
                }
            }
        });
    }

    /**
     * Cancels the current web service operation
     */
    public void cancelOperations() {
        if (call != null) {
            call.cancel();
        }
    }
}
