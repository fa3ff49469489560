// Stand-in for the chat service SDK's InitListener: the result of IMChatManager.init.
package com.moor.imkf;

public interface InitListener {

    void onInitFailed();

    void oninitSuccess();
}
