// Stand-in for comScore analytics (see Analytics): the clients the app registers, kept for the log line.
package com.comscore;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Configuration {

    final List<String> clients = new ArrayList<>();

    public void addClient(PublisherConfiguration client) {
        clients.add("publisher " + client.publisherId);
    }

    public void enableImplementationValidationMode() {
        Log.d(Analytics.TAG, "implementation validation mode");
    }
}
