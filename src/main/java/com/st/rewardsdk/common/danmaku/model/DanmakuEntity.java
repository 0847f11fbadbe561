package com.st.rewardsdk.common.danmaku.model;

import java.util.List;

/**
 * One danmaku line: plain text, or rich text pieces (parsed from JSON by Gson).
 */
public class DanmakuEntity {
    private int type;
    private String text;
    private List<RichMessage> richText;

    public static class RichMessage {
        public String type;
        public String content;
        public String color;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<RichMessage> getRichText() {
        return richText;
    }
}
