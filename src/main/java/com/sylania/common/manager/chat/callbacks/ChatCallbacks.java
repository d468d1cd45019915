/*
 * Groups four listener interfaces for chat requests: the chat list, the teacher list, the parent
 * list and sending a message. Each interface has the same three-way shape: a success method that
 * takes the parsed response, a failure method that takes a server message string, and a failure
 * method that takes an int id.
 */
package com.sylania.common.manager.chat.callbacks;

import com.sylania.server.CommonResponse;
import com.sylania.server.GetChatListResponse;
import com.sylania.server.GetParentListResponse;
import com.sylania.server.GetTeacherListResponse;

/**
 * Creates an interfaces for chat related webservices
 *
 */
public interface ChatCallbacks {

    public interface ChatListCallbacks {
        public void onChatListLoaded(GetChatListResponse getChatListResponse);

        public void onChatListLoadFailedWithServerError(String message);

        public void onChatListLoadFailedWithDeviceError(int resId);
    }

    public interface TeacherListCallbacks {
        public void onTeacherListLoaded(GetTeacherListResponse getTeacherListResponse);

        public void onTeacherListLoadFailedWithServerError(String message);

        public void onTeacherListLoadFailedWithDeviceError(int resId);
    }

    public interface ParentListCallbacks {
        public void onParentListLoaded(GetParentListResponse getParentListResponse);

        public void onParentListLoadFailedWithServerError(String message);

        public void onParentListLoadFailedWithDeviceError(int resId);
    }

    public interface SendMessageCallbacks {
        /**
         * Unlike the three list loaders, a sent message reports success with the generic
         * CommonResponse rather than a response type of its own.
         */
        public void onMessageSent(CommonResponse commonResponse);

        public void onMessageSentFailedWithServerError(String message);

        public void onMessageSentFailedWithDeviceError(int resId);
    }
}
