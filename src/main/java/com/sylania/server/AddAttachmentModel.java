package com.sylania.server;

/**
 * One attachment row in the attachment list. Not a server response: screens build it from a picked
 * or cropped file, or from the path of a document already on the server. localFile is true for a
 * file on the device and false for one already uploaded.
 */
public class AddAttachmentModel {

    private String fileName;
    private String filePath;
    private boolean localFile;

    public AddAttachmentModel(String fileName, String filePath, boolean localFile) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.localFile = localFile;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isLocalFile() {
        return localFile;
    }

    public void setLocalFile(boolean localFile) {
        this.localFile = localFile;
    }
}
