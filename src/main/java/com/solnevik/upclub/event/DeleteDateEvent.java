/*
 * Holds the id of one date, set in the constructor.
 */
package com.solnevik.upclub.event;

public class DeleteDateEvent {
    public int dateId;

    public DeleteDateEvent(int dateId) {
        this.dateId = dateId;
    }
}
