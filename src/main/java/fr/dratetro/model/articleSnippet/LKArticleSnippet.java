/*
 * Serializable pair of a snippet type and its text, with getters and setters over public fields.
 */
package fr.dratetro.model.articleSnippet;

import java.io.Serializable;

public class LKArticleSnippet implements Serializable {

    public LKArticleSnippetType type;
    public String content;

    /**
     * Nothing is checked, so a null type or content is stored as given.
     */
    public LKArticleSnippet(LKArticleSnippetType aType, String aContent) {
        super();
        this.type = aType;
        this.content = aContent;
    }

    public LKArticleSnippetType getType() {
        return this.type;
    }
    public String getContent() {
        return this.content;
    }
    public void setType(LKArticleSnippetType aType) {
        this.type = aType;
    }
    public void setContent(String aContent) {
        this.content = aContent;
    }
}
