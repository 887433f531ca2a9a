// Stand-in for Firebase Realtime Database (firebase-database, not served): the value at a path, as plain data.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DataSnapshot {

    private final Object value;
    private final List<DataSnapshot> children;

    public DataSnapshot(Object value, List<DataSnapshot> children) {
        this.value = value;
        this.children = children == null ? new ArrayList<>() : children;
    }

    public Object getValue() {
        return value;
    }

    public Iterable<DataSnapshot> getChildren() {
        return children;
    }
}
