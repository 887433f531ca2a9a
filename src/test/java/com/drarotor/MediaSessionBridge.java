package com.drarotor;

import android.content.Context;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Host piece (tests only): on a device the system's media session service carries a controller's
 * commands and transport controls to the session's callback. Robolectric's session and controller
 * are not joined, so these shadows hand each call to the callback of the session whose token the
 * controller holds, on the session's handler. The rest (state, queue, extra binder) goes through
 * the media library's own in-process binder, as on a device.
 */
final class MediaSessionBridge {

  private static final Map<MediaSession.Token, MediaSession> SESSIONS = new ConcurrentHashMap<>();

  private MediaSessionBridge() {
  }

  /** Runs the call on the callback of the session the controller is joined to. */
  static void toSession(MediaController controller, Consumer<MediaSession.Callback> call) {
    MediaSession session = SESSIONS.get(controller.getSessionToken());
    Handler handler = session == null ? null : ReflectionHelpers.getField(session, "mCallback");
    if (handler != null) {
      MediaSession.Callback callback = ReflectionHelpers.getField(handler, "mCallback");
      handler.post(() -> call.accept(callback));
    }
  }

  /** Keeps each session by its token. */
  @Implements(MediaSession.class)
  public static class Session extends ShadowMediaSession {
    @RealObject private MediaSession real;

    @Implementation
    protected void __constructor__(Context context, String tag, Bundle sessionInfo) {
      Shadow.invokeConstructor(MediaSession.class, real, ClassParameter.from(Context.class, context),
          ClassParameter.from(String.class, tag), ClassParameter.from(Bundle.class, sessionInfo));
      SESSIONS.put(real.getSessionToken(), real);
    }
  }

  /** Commands reach the session's onCommand. */
  @Implements(MediaController.class)
  public static class Controller extends ShadowMediaController {
    @RealObject private MediaController real;

    @Implementation
    protected void sendCommand(String command, Bundle args, ResultReceiver cb) {
      toSession(real, callback -> callback.onCommand(command, args, cb));
    }
  }

  /** Transport controls reach the session's callback. */
  @Implements(MediaController.TransportControls.class)
  public static class Transport {
    @RealObject private MediaController.TransportControls real;

    private void send(Consumer<MediaSession.Callback> call) {
      toSession(ReflectionHelpers.getField(real, "this$0"), call);
    }

    @Implementation
    protected void play() {
      send(MediaSession.Callback::onPlay);
    }

    @Implementation
    protected void playFromUri(Uri uri, Bundle extras) {
      send(callback -> callback.onPlayFromUri(uri, extras));
    }

    @Implementation
    protected void skipToQueueItem(long id) {
      send(callback -> callback.onSkipToQueueItem(id));
    }

    @Implementation
    protected void pause() {
      send(MediaSession.Callback::onPause);
    }

    @Implementation
    protected void stop() {
      send(MediaSession.Callback::onStop);
    }

    @Implementation
    protected void seekTo(long position) {
      send(callback -> callback.onSeekTo(position));
    }

    @Implementation
    protected void fastForward() {
      send(MediaSession.Callback::onFastForward);
    }

    @Implementation
    protected void rewind() {
      send(MediaSession.Callback::onRewind);
    }
  }
}
