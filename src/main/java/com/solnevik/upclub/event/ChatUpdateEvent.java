/*
 * Empty class with no fields; an instance carries only its type.
 */
package com.solnevik.upclub.event;

public class ChatUpdateEvent {
}
