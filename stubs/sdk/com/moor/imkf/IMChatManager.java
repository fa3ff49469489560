// Stand-in for the chat service SDK's IMChatManager: the chat session and its messages, kept in memory.
package com.moor.imkf;

import android.content.Context;
import android.content.Intent;

import com.moor.imkf.model.entity.FromToMessage;
import com.moor.imkf.utils.MoorUtils;

import java.util.ArrayList;
import java.util.List;

public class IMChatManager {

    private static final int PAGE_SIZE = 20;

    public static volatile boolean isKFSDK;

    private static final IMChatManager instance = new IMChatManager();

    private final List<FromToMessage> messages = new ArrayList<>();
    private InitListener initListener;
    private String receiverAction;
    private String userId;

    public static IMChatManager getInstance() {
        return instance;
    }

    public synchronized void setOnInitListener(InitListener listener) {
        initListener = listener;
    }

    /**
     * Only oninitSuccess is ever called, and context, accessId and userName go unread, while the
     * SDK's init connects to its service with them and can report failure.
     */
    public void init(Context context, String receiverAction, String accessId, String userName, String userId) {
        InitListener listener;
        synchronized (this) {
            if (!userId.equals(this.userId)) {
                messages.clear();
            }
            this.receiverAction = receiverAction;
            this.userId = userId;
            listener = initListener;
        }
        if (listener != null) {
            listener.oninitSuccess();
        }
    }

    public void quitSDk() {
        isKFSDK = false;
    }

    public synchronized List<FromToMessage> getMessages(int page) {
        List<FromToMessage> result = new ArrayList<>();
        int end = messages.size() - (page - 1) * PAGE_SIZE;
        for (int i = end - 1; i >= 0 && i >= end - PAGE_SIZE; i--) {
            result.add(messages.get(i));
        }
        return result;
    }

    public void addMessage(FromToMessage message) {
        String action;
        synchronized (this) {
            messages.add(message);
            action = receiverAction;
        }
        if (action != null && MoorUtils.getApp() != null) {
            MoorUtils.getApp().sendBroadcast(new Intent(action));
        }
    }
}
