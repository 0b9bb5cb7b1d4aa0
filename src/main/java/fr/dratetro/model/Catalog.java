/*
 * Holds the catalog's data as two groups. One group has the publication and issue lists. The other
 * has the article list and its paging flags. The constructor creates every nested list, so none
 * starts as null.
 */
package fr.dratetro.model;

import co.belrovel.android.models.Article;

import java.util.ArrayList;
import java.util.List;

public class Catalog {
    public PublicationsAndIssues lists;
    public ArticleList articles;

    public static class PublicationsAndIssues {
        public List<LKPublication> publications;
        public List<LKIssue> issues;
        public PublicationsAndIssues() {
            this.publications = new ArrayList<>();
            this.issues = new ArrayList<>();
        }
    }

    public static class ArticleList {
        public List<Article> articles;
        /**
         * The loading and finished flags start false. Nothing in this class sets them.
         */
        public boolean loading;
        public boolean finished;
        public ArticleList() {
            this.articles = new ArrayList<>();
            this.loading = false;
            this.finished = false;
        }
    }

    public Catalog() {
        this.lists = new PublicationsAndIssues();
        this.articles = new ArticleList();
    }
}
