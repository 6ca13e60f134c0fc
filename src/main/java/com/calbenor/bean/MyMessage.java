/*
 * Holds one message row as a plain bean that MyMessageDao writes to and fills from the MY_MESSAGE
 * table. Reference fields may be null and are then stored as NULL, while timestamp, showed and
 * isSelected are primitives that always reach the table as a value, which is what lets their
 * columns be NOT NULL. Each getter and setter only reads or writes its own field, with no checks.
 */
package com.calbenor.bean;

/**
 * A pushed message kept for the account it arrived for (phoneNumber). showed is set once the
 * user has read it; isSelected marks it in the message list's edit mode.
 */
public class MyMessage {
    /**
     * Null until the row is inserted; MyMessageDao.updateKeyAfterInsert then sets it to the new
     * row id, and from then on a non-null id is bound to _id.
     */
    private Long id;
    private String phoneNumber;
    private String title;
    private String message;
    private String messageTypeId;
    /**
     * Primitive, so a message built with the no-arg constructor and never given a time is stored
     * with 0 here.
     */
    private long timestamp;
    /**
     * Stored as 1 or 0 in SHOWED; when read back, any non-zero value gives true.
     */
    private boolean showed;
    private String detail;
    private String messageId;
    private String messageDate;
    /**
     * Unlike Room's device list, this flag is a column (IS_SELECTED), so whatever it holds when
     * the message is inserted or updated is written to the table as well.
     */
    private boolean isSelected;
    private String otherInfo;

    /**
     * Leaves every reference field null, timestamp at 0 and both flags false.
     */
    public MyMessage() {
    }

    /**
     * Takes the columns in MyMessageDao's order, as readEntity passes them.
     */
    public MyMessage(Long id, String phoneNumber, String title, String message, String messageTypeId, long timestamp, boolean showed, String detail, String messageId, String messageDate, boolean isSelected, String otherInfo) {
        this.id = id;
        this.phoneNumber = phoneNumber;
        this.title = title;
        this.message = message;
        this.messageTypeId = messageTypeId;
        this.timestamp = timestamp;
        this.showed = showed;
        this.detail = detail;
        this.messageId = messageId;
        this.messageDate = messageDate;
        this.isSelected = isSelected;
        this.otherInfo = otherInfo;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageTypeId() {
        return messageTypeId;
    }

    public void setMessageTypeId(String messageTypeId) {
        this.messageTypeId = messageTypeId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * MyMessageDao binds this result as 1 or 0 into bind index 7.
     */
    public boolean getShowed() {
        return showed;
    }

    public void setShowed(boolean showed) {
        this.showed = showed;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageDate() {
        return messageDate;
    }

    public void setMessageDate(String messageDate) {
        this.messageDate = messageDate;
    }

    /**
     * MyMessageDao binds this result as 1 or 0 into bind index 11.
     */
    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }
}
