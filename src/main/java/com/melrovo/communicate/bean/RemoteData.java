package com.melrovo.communicate.bean;

/**
 * Base of every message: a header made per message, plus the message's uri and body.
 */
public abstract class RemoteData {
    protected BasicHeader header = new BasicHeader();

    public BasicHeader getHeader() {
        return header;
    }

    public void setHeader(BasicHeader header) {
        this.header = header;
    }

    public abstract String getUri();

    public abstract String msgBody();
}
