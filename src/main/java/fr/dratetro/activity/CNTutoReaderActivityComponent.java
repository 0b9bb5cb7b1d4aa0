package fr.dratetro.activity;

/**
 * Injects the @Inject members of CNTutoReaderActivity: Hilt_CNTutoReaderActivity casts its component to this type; the activity component
 * implements it.
 */
public interface CNTutoReaderActivityComponent {
    void injectCNTutoReaderActivity(CNTutoReaderActivity activity);
}
