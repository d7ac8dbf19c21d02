/*
 * Carries one string payload posted on the event bus, such as REMOVE_ADS.
 */
package com.dalvifen.dictbox.model;

public class MessageEvent {

    public String message = "";
    public MessageEvent(String message) {
        this.message = message;
    }

}
