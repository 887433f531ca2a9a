// Stand-in for the Dailymotion player SDK (not served): an event from the player, known by its name.
package com.dailymotion.android.player.sdk.events;

import androidx.annotation.NonNull;

public class PlayerEvent {

    private final String name;

    public PlayerEvent(@NonNull String name) {
        this.name = name;
    }

    @NonNull
    public String getName() {
        return name;
    }
}
