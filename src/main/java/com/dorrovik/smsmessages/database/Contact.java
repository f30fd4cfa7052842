package com.dorrovik.smsmessages.database;

/**
 * Holds one saved message and its type. Either may be null, and lists read back by type carry only
 * the message.
 */
public class Contact {

    String _msg;
    String _msgType;

    // Empty constructor
    public Contact() {

    }

    // constructor
    public Contact(String msg, String msgtype) {
        this._msg = msg;
        this._msgType = msgtype;
    }

    // getting message
    public String getMsg() {
        return this._msg;
    }

    // setting message
    public void setMsg(String msg) {
        this._msg = msg;
    }

    // getting message type
    public String getMsgType() {
        return this._msgType;
    }

    // setting message type
    public void setMsgType(String msgType) {
        this._msgType = msgType;
    }


}
