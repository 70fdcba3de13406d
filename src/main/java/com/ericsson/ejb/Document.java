package com.ericsson.ejb;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.MappedSuperclass;

/**
 * A stored file of a copyright holder, contract, deal or license. Each owner kind keeps its
 * documents in a table of its own.
 */
@MappedSuperclass
public abstract class Document {

    @Id
    @GeneratedValue
    private Long idDocument;
    private String fileName;
    @Lob
    private byte[] fileBytes;

    public Long getIdDocument() {
        return idDocument;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public byte[] getFileBytes() {
        return fileBytes;
    }

    public void setFileBytes(byte[] fileBytes) {
        this.fileBytes = fileBytes;
    }

}
