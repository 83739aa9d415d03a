package tr.valderix.osmangazi;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
