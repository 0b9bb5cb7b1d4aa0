/*
 * Single callback with one no-argument method, onMoreContentNeeded, returning nothing.
 */
package fr.dratetro.useCases.articles;

public interface ArticleMoreContentListener {
    void onMoreContentNeeded();
}
