package history;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fr.dratetro.application.AppConfigurator;

/**
 * The issues the older reader has saved a reading of (written from its caller, LKReaderFragment's
 * saveReadingProgress): their ids, kept in the app's preferences, most recent last.
 */
public class ReadingHistory {
    private static final String PREFS = "ReadingHistory";
    private static final String KEY = "issueIds";
    private static final ReadingHistory instance = new ReadingHistory();

    public static ReadingHistory getInstance() {
        return instance;
    }

    public void add(int issueId) {
        SharedPreferences prefs = AppConfigurator.getSharedApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        List<String> ids = new ArrayList<>(Arrays.asList(prefs.getString(KEY, "").split(",")));
        ids.remove("");
        ids.remove(String.valueOf(issueId));
        ids.add(String.valueOf(issueId));
        prefs.edit().putString(KEY, String.join(",", ids)).apply();
    }
}
