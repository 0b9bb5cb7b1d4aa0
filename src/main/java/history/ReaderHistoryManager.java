package history;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import fr.dratetro.application.AppConfigurator;
import fr.dratetro.manager.reader.LKReaderType;
import fr.dratetro.model.LKIssue;

/**
 * The reader each issue was last read in (written from its callers, the older reader activities): kept per issue id
 * in the app's preferences, so that an issue reopens in the reader it was left in. An issue without articles always
 * opens in the PDF reader, as does an issue never read.
 */
public class ReaderHistoryManager {
    private static final String PREFS = "ReaderHistory";
    private static final String KEY = "readerTypes";
    private static final ReaderHistoryManager instance = new ReaderHistoryManager();

    public static ReaderHistoryManager getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return AppConfigurator.getSharedApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public LKReaderType getReaderType(int issueId, boolean hasArticles) {
        if (!hasArticles) {
            return LKReaderType.PDF_READER;
        }
        JSONObject types = readTypes();
        return types.has(String.valueOf(issueId)) ? LKReaderType.get(types.optInt(String.valueOf(issueId))) : LKReaderType.PDF_READER;
    }

    /** True until the issue has been left in one of the older readers (no reader saved for it yet). */
    public boolean isFirstReading(int issueId, int publicationId) {
        return !readTypes().has(String.valueOf(issueId));
    }

    public void saveReaderType(LKReaderType readerType, LKIssue issue) throws JSONException {
        if (issue == null) {
            return;
        }
        JSONObject types = readTypes();
        types.put(String.valueOf(issue.issueId), LKReaderType.get(readerType));
        prefs().edit().putString(KEY, types.toString()).apply();
    }

    private JSONObject readTypes() {
        try {
            return new JSONObject(prefs().getString(KEY, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
