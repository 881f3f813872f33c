package com.google.firebase.iid;

/** Stand-in del resultado de Firebase Instance ID. */
public interface InstanceIdResult {

    String getId();

    String getToken();
}
