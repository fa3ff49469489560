// Stand-in for the customer-service chat SDK's ChatActivityFinishEvent: posted when the chat screen closes.
package com.m7.imkfsdk.chat;

public class ChatActivityFinishEvent {
}
