/*
 * Keeps per-issue reading and download state in two stores. The first is a map of SelroTix entries
 * keyed by decimal issue id, held in memory and mirrored to a JSON file. The second is a private
 * SharedPreferences file holding the last read issue, the download queue and nested maps of read
 * positions. getInstance builds the single instance on first call and loads the file into the map;
 * putIssue and removeIssue change the map and then write it back on PrimaryPool through
 * serializeIssues. Read positions are looked up first in the readings handler's current list and
 * only then in the preferences maps, which saveReadState rewrites as a whole on each save.
 */
package storage2;

import android.content.Context;
import android.content.SharedPreferences;

import app.di.providers.HandlerModule;
import app.selrotix.SelroTix;
import app.mapper.ModelMappers;
import app.net.JsonMapUtils;

import executor.PrimaryPool;

import fr.dratetro.application.AppConfigurator;
import fr.dratetro.model.LKIssue;
import fr.dratetro.model.LKReadingIssue;
import fr.dratetro.reader.manager.issueDownload.LKIssueDownload;
import fr.dratetro.utils.StorageFileUtils;

import paths.StoragePaths;

import logging.Logger;

import dagger.hilt.android.EntryPointAccessors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IssueStateStore {
    private static IssueStateStore instance;
    /**
     * Keys are issue ids written as decimal strings, e.g. issue 42 under "42"; reload swaps in a
     * new map object rather than clearing this one.
     */
    public ConcurrentHashMap<String, SelroTix> issues = new ConcurrentHashMap<String, SelroTix>();

    public static IssueStateStore getInstance() {
        // The first call pays for reading and parsing the state file through load before it
        // returns.
        if (instance == null) {
            instance = new IssueStateStore();
            instance.load();
        }
        return instance;
    }

    /**
     * Null text or unparsable JSON yields an empty map rather than an exception, so a missing file
     * simply means no stored issues.
     */
    private static ConcurrentHashMap<String, SelroTix> parseIssues(String jsonData) {
        ConcurrentHashMap<String, SelroTix> issues = new ConcurrentHashMap<String, SelroTix>();
        if (jsonData == null) {
            return issues;
        }
        JSONObject myArticlesObject = null;
        try {
            myArticlesObject = new JSONObject(jsonData);
        }
        catch (JSONException exception) {
            Logger.logException(exception);
            return issues;
        }
        Iterator<String> keysToCopyIterator = myArticlesObject.keys();
        while (keysToCopyIterator.hasNext()) {
            String key = keysToCopyIterator.next();
            // optJSONObject gives null when a value is not a JSON object, so SelroTix is then
            // built from null.
            SelroTix issue = new SelroTix(myArticlesObject.optJSONObject(key));
            if (key == null) continue;
            issues.put(key, issue);
        }
        return issues;
    }

    /**
     * Builds one JSON object with an entry per issue, mapping its key to SelroTix.toJson, and
     * returns its text, or null for a null map.
     */
    private static String serializeIssues(ConcurrentHashMap<String, SelroTix> issues) {
        if (issues == null) {
            return null;
        }
        // Concurrent saves of the same map take this lock in turn; plain puts and removes on the
        // map do not take it.
        synchronized (issues) {
            Iterator<Map.Entry<String, SelroTix>> it = issues.entrySet().iterator();
            JSONObject json = new JSONObject();
            try {
                while (it.hasNext()) {
                    Map.Entry<String, SelroTix> entry = it.next();
                    json.put(entry.getKey(), entry.getValue().toJson());
                }
            }
            catch (JSONException exception) {
                // A JSONException stops the loop, and the entries added before it are still
                // returned and written.
                Logger.logException(exception);
            }
            return json.toString();
        }
    }

    private static void saveIssues(ConcurrentHashMap issues) {
        String jsonString = IssueStateStore.serializeIssues(issues);
        // Overwrites the state file with the whole map each time.
        StorageFileUtils.writeTextFile(jsonString, StoragePaths.getIssuesStatePath());
    }

    private String getReadArticleHash(int issueId, String mapName) {
        String issueIdStr = "" + issueId;
        // The preference value is JSON text of nested maps: each issue id maps to the two-field
        // map written by saveReadState.
        HashMap map = JsonMapUtils.jsonToNestedMap(IssueStateStore.getPreferences().getString(mapName, null));
        Map<String, String> getmap = (Map)map.get(issueIdStr);
        // Returns the first field, which holds an article hash in readArticleMap and a page number
        // in readPageNumberMap; an issue with no entry gives null.
        if (getmap != null)
            return getmap.get("readArticleHashMapMap");
        else
            return null;
    }

    private String getReadPosition(int issueId, String mapName) {
        String issueIdStr = "" + issueId;
        HashMap map = JsonMapUtils.jsonToNestedMap(IssueStateStore.getPreferences().getString(mapName, null));
        // Reads the second field of the same entry; saveLastReadPage stores "0" there,
        // saveLastReadArticle the position.
        Map<String, String> getmap = (Map<String, String>)map.get(issueIdStr);
        if (getmap != null)
            return getmap.get("readArticlepositionMap");
        else
            return null;
    }

    private static SharedPreferences getPreferences() {
        // Read state, last issue and download queue live in this preferences file, while the
        // SelroTix map lives in the separate state file.
        return AppConfigurator.getSharedApplication().getSharedPreferences("LKIssueStateFile", Context.MODE_PRIVATE);
    }

    public static void saveIssuesAsync(final ConcurrentHashMap<String, SelroTix> cloneMap) {
        // Serializing and writing run on PrimaryPool, so the call returns before the file is
        // written; the saved content is whatever the map holds when the task runs.
        PrimaryPool.getInstance().execute(() -> IssueStateStore.saveIssues(cloneMap));
    }

    private void saveReadState(int issueId, String value, String readpageNumber, String mapName) {
        SharedPreferences sharedPreferences = IssueStateStore.getPreferences();
        // Read-modify-write of the whole nested map: other issues' entries are kept and this
        // issue's entry is replaced, e.g. saveLastReadArticle(42, "h", 3) stores
        // {"42":{"readArticleHashMapMap":"h","readArticlepositionMap":"3"}}.
        HashMap<String, Map<String, String>> map = JsonMapUtils.jsonToNestedMap(sharedPreferences.getString(mapName, null));
        String key = "" + issueId;
        HashMap<String, String> mapvalue = new HashMap<String, String>();
        mapvalue.put("readArticleHashMapMap", value);
        mapvalue.put("readArticlepositionMap", readpageNumber);
        map.put(key, mapvalue);
        String readPageNumbers = JsonMapUtils.nestedMapToJson(map);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(mapName, readPageNumbers);
        // commit writes synchronously, so the value is persisted when the method returns.
        editor.commit();
    }

    public void clearReadPageNumbers() {
        SharedPreferences sharedPreferences = IssueStateStore.getPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Removes only the page map; article positions under readArticleMap stay.
        editor.remove("readPageNumberMap");
        editor.commit();
    }

    public void clearLastReadIssue() {
        SharedPreferences sharedPreferences = IssueStateStore.getPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("lastReadIssue");
        editor.commit();
    }

    /** The last issue read in the older readers (purchased or free), under the key clearLastReadIssue removes. */
    public LKIssue getLastIssue() {
        // Null when nothing was saved or the stored JSON no longer parses.
        String json = IssueStateStore.getPreferences().getString("lastReadIssue", null);
        if (json == null) {
            return null;
        }
        try {
            return new LKIssue(new JSONObject(json));
        } catch (JSONException exception) {
            Logger.logException(exception);
            return null;
        }
    }

    public void saveLastIssue(LKIssue issue) {
        if (issue == null) {
            return;
        }
        SharedPreferences.Editor editor = IssueStateStore.getPreferences().edit();
        // Stored as the issue's full JSON text, which getLastIssue parses back into an LKIssue.
        editor.putString("lastReadIssue", issue.getJSONObject().toString());
        editor.commit();
    }

    public void load() {
        this.reload();
    }

    public SelroTix getIssue(int issueId) {
        // Uses the same decimal-string key that putIssue builds from getIssueId.
        String key = "" + issueId;
        if (key == null) {
            return null;
        }
        return this.issues.get(key);
    }

    public ArrayList<LKIssueDownload> loadDownloadQueue() {
        // Rebuilds the queue in stored order; a missing value gives an empty list and a parse
        // error keeps the downloads read before it.
        ArrayList<LKIssueDownload> queue = new ArrayList<LKIssueDownload>();
        String queueString = IssueStateStore.getPreferences().getString("issueDownloadQueue", null);
        if (queueString != null) {
            JSONArray array = null;
            try {
                array = new JSONArray(queueString);
                int count = array.length();
                int index = 0;
                while (index < count) {
                    queue.add(LKIssueDownload.fromJson(array.getJSONObject(index)));
                    ++index;
                }
            }
            catch (JSONException exception) {
                Logger.logException(exception);
            }
        }
        return queue;
    }

    public String getLastReadArticleHash(int issueId) {
        // The first reading with a matching issueId wins, and its hash is returned even when that
        // hash is null.
        List<LKReadingIssue> readingsIssues = ModelMappers.toLKReadingIssues((List) EntryPointAccessors.fromApplication(AppConfigurator.getSharedApplication(), HandlerModule.ReadingsEntryPoint.class).getReadingsHandler().getReadings().getValue());
        LKReadingIssue issue = null;
        if (readingsIssues.size() > 0) {
            for (LKReadingIssue currentIssue : readingsIssues) {
                if (currentIssue.issueId != issueId) continue;
                issue = currentIssue;
                break;
            }
            if (issue != null) {
                return issue.lastReadArticleHash;
            }
        }
        // Falls back to the preferences map when the list is empty or no reading matches.
        return this.getReadArticleHash(issueId, "readArticleMap");
    }

    public int getLastReadPosition(int issueId) {
        String readArticleMapState = this.getReadPosition(issueId, "readArticleMap");
        if (readArticleMapState != null) {
            // The text comes from an int in saveLastReadArticle, so "3" becomes 3; with no entry
            // the position is 0.
            return Integer.parseInt(readArticleMapState);
        }
        return 0;
    }
    public int getLastReadPage(int issueId) {
        List<LKReadingIssue> readingsIssues = ModelMappers.toLKReadingIssues((List) EntryPointAccessors.fromApplication(AppConfigurator.getSharedApplication(), HandlerModule.ReadingsEntryPoint.class).getReadingsHandler().getReadings().getValue());
        LKReadingIssue issue = null;
        if (readingsIssues.size() > 0) {
            for (LKReadingIssue currentIssue : readingsIssues) {
                if (currentIssue.issueId != issueId) continue;
                issue = currentIssue;
                break;
            }
            if (issue != null) {
                return issue.lastReadPage;
            }
        }
        // saveLastReadPage keeps the page in the first field, so this reads it: after
        // saveLastReadPage(42, 7), getLastReadPage(42) returns 7 when no reading for 42 exists.
        String readPageNumberMapState = this.getReadArticleHash(issueId, "readPageNumberMap");
        if (readPageNumberMapState != null) {
            return Integer.parseInt(readPageNumberMapState);
        }
        // Pages count from 1, so an unknown issue opens on the first page.
        return 1;
    }

    public void reload() {
        String cachefile = StorageFileUtils.readFileText(StoragePaths.getIssuesStatePath());
        // Replaces the map reference; a save already queued with the old map still writes that old
        // map.
        this.issues = IssueStateStore.parseIssues(cachefile);
    }
    public void removeIssue(int issueId) {
        this.removeIssueAndSave(issueId, true);
    }
    /**
     * Passing false lets callers remove several issues and save once afterwards; an absent id does
     * nothing and skips the save.
     */
    public void removeIssueAndSave(int issueId, boolean save) {
        String key = "" + issueId;
        if (key == null) {
            return;
        }
        if (!this.issues.containsKey(key)) {
            return;
        }
        this.issues.remove(key);
        if (save) {
            this.save();
        }
    }

    public void putIssue(SelroTix issue) {
        if (issue == null) {
            return;
        }
        String key = "" + issue.getIssueId();
        // Replaces any entry with the same id and saves the whole map on every call.
        this.issues.put(key, issue);
        this.save();
    }

    public void save() {
        IssueStateStore.saveIssuesAsync(this.issues);
    }

    public void saveDownloadQueue(ArrayList<LKIssueDownload> download) {
        SharedPreferences sharedPreferences = IssueStateStore.getPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A null or empty queue removes the key, so loadDownloadQueue then returns an empty list.
        if (download == null || download.size() == 0) {
            editor.remove("issueDownloadQueue");
            editor.commit();
            return;
        }
        JSONArray array = new JSONArray();
        for (LKIssueDownload currentDownload : download) {
            // Null entries are skipped rather than stored.
            if (currentDownload == null) continue;
            array.put(currentDownload.toJson());
        }
        editor.putString("issueDownloadQueue", array.toString());
        editor.commit();
    }

    public void saveLastReadArticle(int issueId, String readArticleHash, int position) {
        this.saveReadState(issueId, readArticleHash, "" + position, "readArticleMap");
    }


    public void saveLastReadPage(int issueId, int page) {
        // The page goes in the first field with a position of "0", in the map that getLastReadPage
        // and clearReadPageNumbers use.
        this.saveReadState(issueId, "" + page, "0", "readPageNumberMap");
    }
}
