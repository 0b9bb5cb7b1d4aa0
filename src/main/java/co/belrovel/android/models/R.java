package co.belrovel.android.models;

public final class R {
  private R() {
  }

  public static final class id {
    private id() {
    }

    public static final int dataBinding = 2131362399;

    public static final int onAttachStateChangeListener = 2131362938;

    public static final int onDateChanged = 2131362939;

    public static final int textWatcher = 2131363320;

    public static final int view_tree_lifecycle_owner = 2131363426;

    public static final int view_tree_view_model_store_owner = 2131363429;
  }

  public static final class string {
    private string() {
    }

    public static final int androidx_startup = 2131951668;
  }
}
