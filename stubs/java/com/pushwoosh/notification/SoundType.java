// Stand-in for the Pushwoosh SDK (not served in this version): notification sound modes.
package com.pushwoosh.notification;

public enum SoundType {
    DEFAULT_MODE,
    NO_SOUND
}
