/*
 * Holds four string values for a WiFi device version record: the current and total sequence, the
 * file size and the start date.
 */
package com.brivora.ethome.domain;

public class WiFiDeviceVersion {

    /**
     * Number-like values such as the sequences and the size are kept as text, so callers must
     * parse them before comparing them or computing with them.
     */
    private String currentSeq;
    private String fileSize;
    private String startDate;
    private String totalSeq;

    public String getCurrentSeq() {
        return currentSeq;
    }

    public void setCurrentSeq(String currentSeq) {
        this.currentSeq = currentSeq;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getTotalSeq() {
        return totalSeq;
    }

    public void setTotalSeq(String totalSeq) {
        this.totalSeq = totalSeq;
    }
}
