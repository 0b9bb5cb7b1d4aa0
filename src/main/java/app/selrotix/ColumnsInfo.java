package app.selrotix;

import java.util.ArrayList;
import java.util.Map;

import fr.dratetro.model.LKColumnBlock;

/**
 * An issue's columns (the article zones of each page), by page number, as MediaStorage saves and loads
 * them; filePath is where they are kept.
 */
public class ColumnsInfo {
    public Map<Integer, ArrayList<LKColumnBlock>> columns;
    public String columnsUrl;
    public String filePath;
}
