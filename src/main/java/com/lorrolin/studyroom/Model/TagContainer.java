/*
 * Holds a display name together with its tag value.
 */
package com.lorrolin.studyroom.Model;

public class TagContainer {
    String tagName;
    String tag;

    public TagContainer(String tagName, String tag) {
        this.tagName = tagName;
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /**
     * Returns tagName, so anything that shows these objects by their string form displays the
     * name, not the tag.
     */
    @Override
    public String toString() {
        return tagName;
    }
}
