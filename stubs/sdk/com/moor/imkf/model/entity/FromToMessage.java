// Stand-in for the chat service SDK's FromToMessage: one chat message.
package com.moor.imkf.model.entity;

/**
 * Three fields only; the SDK's message entity carries many more.
 */
public class FromToMessage {

    public String msgType;
    public String message;
    public long when;
}
