package t2v.app.game.number;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
