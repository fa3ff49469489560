// Stand-in for the customer-service chat SDK's ChatActivity: the chat screen, with the messages and a text box to send.
package com.m7.imkfsdk.chat;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.moor.imkf.IMChatManager;
import com.moor.imkf.model.entity.FromToMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Sent text only goes into IMChatManager's in-memory list and nothing answers it, whereas the
 * SDK's chat screen exchanges messages with its customer-service agents.
 */
public class ChatActivity extends Activity {

    private ArrayAdapter<String> adapter;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("客服");

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        List<FromToMessage> messages = IMChatManager.getInstance().getMessages(1);
        for (int i = messages.size() - 1; i >= 0; i--) {
            adapter.add(messages.get(i).message);
        }
        ListView list = new ListView(this);
        list.setAdapter(adapter);

        input = new EditText(this);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        LinearLayout bar = new LinearLayout(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(bar);
        setContentView(root);
    }

    private void sendText() {
        String text = input.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        FromToMessage message = new FromToMessage();
        message.msgType = "text";
        message.message = text;
        message.when = System.currentTimeMillis();
        IMChatManager.getInstance().addMessage(message);
        adapter.add(text);
        input.setText("");
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        EventBus.getDefault().post(new ChatActivityFinishEvent());
    }
}
