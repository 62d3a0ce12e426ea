/*
 * Holds the reply of the message list call: a list of messages, each with its time, title and
 * content, which the messages page copies into its own list.
 */
package com.example.onlyrunone.onlybean;

import java.util.List;

/**
 * The user's messages, newest first.
 */
public class MessageData {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /** "yyyy-MM-dd HH:mm:ss". */
        private String beginTime;
        private String msgTitle;
        private String content;

        public String getBeginTime() {
            return beginTime;
        }

        public String getMsgTitle() {
            return msgTitle;
        }

        public String getContent() {
            return content;
        }
    }
}
