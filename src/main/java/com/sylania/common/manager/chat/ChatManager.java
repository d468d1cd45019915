/*
 * Sends the chat requests through the app's API and turns each outcome into one callback on the
 * caller's listener. Each method enqueues an asynchronous call and keeps it in a field. A body is
 * delivered only when HTTP succeeded and its status equals 1; any other outcome is reported as a
 * failure carrying a string resource id. cancelOperations aborts the stored calls, and cancelled
 * calls report nothing. Both teacher-list methods share one field, so only the later of the two
 * can be cancelled.
 */
package com.sylania.common.manager.chat;

import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.common.manager.chat.callbacks.ChatCallbacks;
import com.sylania.server.CommonResponse;
import com.sylania.server.GetChatListResponse;
import com.sylania.server.GetChatParams;
import com.sylania.server.GetParentListResponse;
import com.sylania.server.GetTeacherListResponse;
import com.sylania.server.SendMessageParams;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatManager {

    private Call<GetParentListResponse> call;
    /**
     * Shared by getTeacherList and getTeacherListForParent. Each of them overwrites the call
     * stored by the other.
     */
    private Call<GetTeacherListResponse> getTeacherListCall;
    private Call<GetChatListResponse> getChatListCall;
    private Call<CommonResponse> commonCall;

    public void getParentList(final ChatCallbacks.ParentListCallbacks callbacks) {
        // Reassigning the field drops any earlier parent-list call, which cancelOperations can
        // then no longer reach.
        call = SylaNiaApp.getInstance().getApi().getParentList();
        call.enqueue(new Callback<GetParentListResponse>() {
            @Override
            public void onResponse(Call<GetParentListResponse> call, Response<GetParentListResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        // Outcome mapping: status 1 goes to the loaded callback and any other
                        // status to nothing_here. A non-2xx response maps to server_error. Any
                        // exception while handling, such as getStatus on a null body, maps to
                        // something_wrong.
                        if (response.body().getStatus() == 1) {
                            if (callbacks != null) {
                                // This call is inside the try, so an exception thrown by the
                                // listener itself is caught and followed by a something_wrong
                                // failure callback.
                                callbacks.onParentListLoaded(response.body());
                            }
                        } else {
                            if (callbacks != null) {
                                callbacks.onParentListLoadFailedWithDeviceError(R.string.nothing_here);
                            }
                        }
                    } else {
                        if (callbacks != null) {
                            callbacks.onParentListLoadFailedWithDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    if (callbacks != null) {
                        callbacks.onParentListLoadFailedWithDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetParentListResponse> call, Throwable t) {
                // A call aborted by cancelOperations ends here with isCanceled true and stays
                // silent. Any other failure, such as no connection, a timeout or an unparsable
                // body, is reported as no_internet.
                if (!call.isCanceled()) {

                    t.printStackTrace();

                    if (callbacks != null) {
                        callbacks.onParentListLoadFailedWithDeviceError(R.string.no_internet);

                    }
                }
            }
        });
    }

    /**
     * Loads the teacher list with no arguments, using the same outcome mapping as getParentList.
     */
    public void getTeacherList(final ChatCallbacks.TeacherListCallbacks callbacks) {
        getTeacherListCall = SylaNiaApp.getInstance().getApi().getTeacherList();
        getTeacherListCall.enqueue(new Callback<GetTeacherListResponse>() {
            @Override
            public void onResponse(Call<GetTeacherListResponse> call, Response<GetTeacherListResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (callbacks != null) {
                                callbacks.onTeacherListLoaded(response.body());
                            }
                        } else {
                            if (callbacks != null) {
                                callbacks.onTeacherListLoadFailedWithDeviceError(R.string.nothing_here);
                            }
                        }
                    } else {
                        if (callbacks != null) {
                            callbacks.onTeacherListLoadFailedWithDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    if (callbacks != null) {
                        callbacks.onTeacherListLoadFailedWithDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetTeacherListResponse> call, Throwable t) {
                if (!call.isCanceled()) {

                    t.printStackTrace();

                    if (callbacks != null) {
                        callbacks.onTeacherListLoadFailedWithDeviceError(R.string.no_internet);

                    }
                }
            }
        });
    }

    public void getTeacherListForParent(final ChatCallbacks.TeacherListCallbacks callbacks) {
        // Passes the student id held by the app instance, so the list returned is for that
        // student.
        getTeacherListCall = SylaNiaApp.getInstance().getApi().getTeacherListForParent(SylaNiaApp.getInstance().getStudentID());
        getTeacherListCall.enqueue(new Callback<GetTeacherListResponse>() {
            @Override
            public void onResponse(Call<GetTeacherListResponse> call, Response<GetTeacherListResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (callbacks != null) {
                                callbacks.onTeacherListLoaded(response.body());
                            }
                        } else {
                            if (callbacks != null) {
                                callbacks.onTeacherListLoadFailedWithDeviceError(R.string.nothing_here);
                            }
                        }
                    } else {
                        if (callbacks != null) {
                            callbacks.onTeacherListLoadFailedWithDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    if (callbacks != null) {
                        callbacks.onTeacherListLoadFailedWithDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetTeacherListResponse> call, Throwable t) {
                if (!call.isCanceled()) {

                    t.printStackTrace();

                    if (callbacks != null) {
                        callbacks.onTeacherListLoadFailedWithDeviceError(R.string.no_internet);

                    }
                }
            }
        });
    }

    /**
     * Builds the query as a string map. from_user_id takes the params' to-user id, and to_user_id
     * takes its from-user id.
     */
    public void getChatList(GetChatParams params, final ChatCallbacks.ChatListCallbacks callbacks) {
        HashMap<String, String> map = new HashMap<>();
        map.put("from_user_id", String.valueOf(params.getToUserId()));
        map.put("to_user_id", String.valueOf(params.getFromUserId()));
        // The user type is sent as its string form.
        map.put("user_type", String.valueOf(params.getType()));
        getChatListCall = SylaNiaApp.getInstance().getApi().getChatList(map);
        // Replies are reported through the ChatListCallbacks methods, with the same status and
        // error mapping as the list loaders.
        getChatListCall.enqueue(new Callback<GetChatListResponse>() {
            @Override
            public void onResponse(Call<GetChatListResponse> call, Response<GetChatListResponse> response) {
                try {

                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {

                            if (callbacks != null) {
                                callbacks.onChatListLoaded(response.body());
                            }
                        } else {
                            if (callbacks != null) {
                                callbacks.onChatListLoadFailedWithDeviceError(R.string.nothing_here);
                            }

                        }
                    } else {
                        if (callbacks != null) {
                            callbacks.onChatListLoadFailedWithDeviceError(R.string.server_error);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    if (callbacks != null) {
                        callbacks.onChatListLoadFailedWithDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetChatListResponse> call, Throwable t) {
                if (!call.isCanceled()) {

                    t.printStackTrace();

                    if (callbacks != null) {
                        callbacks.onChatListLoadFailedWithDeviceError(R.string.no_internet);

                    }
                }
            }
        });
    }

    /**
     * Uses the same id mapping as getChatList. The message goes through String.valueOf, so a null
     * message is sent as the text "null".
     */
    public void sendMessage(SendMessageParams params, final ChatCallbacks.SendMessageCallbacks callbacks) {
        HashMap<String, String> map = new HashMap<>();
        map.put("from_user_id", String.valueOf(params.getToUserId()));
        map.put("to_user_id", String.valueOf(params.getFromUserId()));
        map.put("msg_text", String.valueOf(params.getMsg()));
        commonCall = SylaNiaApp.getInstance().getApi().sendMessage(map);
        commonCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                try {

                    if (response.isSuccessful()) {
                        // A reply whose status is not 1 is reported as nothing_here, even though
                        // the request reached the server.
                        if (response.body().getStatus() == 1) {

                            if (callbacks != null) {
                                callbacks.onMessageSent(response.body());
                            }
                        } else {
                            if (callbacks != null) {
                                callbacks.onMessageSentFailedWithDeviceError(R.string.nothing_here);
                            }

                        }
                    } else {
                        if (callbacks != null) {
                            callbacks.onMessageSentFailedWithDeviceError(R.string.server_error);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    if (callbacks != null) {
                        callbacks.onMessageSentFailedWithDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                // Cancelled sends stay silent; other transport failures are reported as
                // no_internet.
                if (!call.isCanceled()) {

                    t.printStackTrace();

                    if (callbacks != null) {
                        callbacks.onMessageSentFailedWithDeviceError(R.string.no_internet);

                    }
                }
            }
        });
    }

    /**
     * Cancels each stored call that exists; cancelling a call that has already completed has no
     * effect. A pending call that is cancelled ends in onFailure with isCanceled true, so its
     * listener gets no callback. Calls already replaced in their field are not reached.
     */
    public void cancelOperations() {
        if (call != null) {
            call.cancel();
        }

        if (getTeacherListCall != null) {
            getTeacherListCall.cancel();
        }
        if (getChatListCall != null) {
            getChatListCall.cancel();
        }
        if (commonCall != null) {
            commonCall.cancel();
        }

    }
}
