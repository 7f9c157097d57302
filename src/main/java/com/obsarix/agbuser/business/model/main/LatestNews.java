/*
 * A news item with an id, a title, a summary, an HTML body and a creation time.
 */
package com.obsarix.agbuser.business.model.main;

/**
 * 资讯。createdAt 形如 "yyyy-MM-dd HH:mm"，content 为 HTML。
 */
public class LatestNews {

    private String id;
    private String title;
    private String summary;
    /**
     * HTML markup, so showing it as plain text would show the tags.
     */
    private String content;
    /**
     * Kept as a display string rather than a Date. Sorting or comparing times means parsing with
     * the yyyy-MM-dd HH:mm pattern first.
     */
    private String createdAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
