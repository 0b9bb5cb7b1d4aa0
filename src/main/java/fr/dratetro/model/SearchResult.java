package fr.dratetro.model;

import fr.dratetro.model.article.LKArticle;

import java.io.Serializable;
import java.util.ArrayList;

/** What the older search (LKSearchManager) found for its query: the articles with their total, and the publications. */
public class SearchResult implements Serializable {

    public String query;
    public ArticlesResult articlesResult = new ArticlesResult();
    public PublicationsResult publicationsResult = new PublicationsResult();

    public static class ArticlesResult implements Serializable {
        public ArrayList<LKArticle> articles;
        public int total;
    }

    public static class PublicationsResult implements Serializable {
        public ArrayList<LKPublication> publications;
    }
}
