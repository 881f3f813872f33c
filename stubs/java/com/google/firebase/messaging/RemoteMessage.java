package com.google.firebase.messaging;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in de un mensaje de Firebase Cloud Messaging: sus datos y su notificación. */
public class RemoteMessage {

    private final Map<String, String> data;
    private final Notification notification;

    private RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = data;
        this.notification = notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    /** Parte de notificación del mensaje. */
    public static class Notification {
    }

    /** Arma un mensaje con sus datos, como lo recibe el dispositivo. */
    public static class Builder {

        private final Map<String, String> data = new LinkedHashMap<>();

        public Builder(String to) {
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(data, null);
        }
    }
}
