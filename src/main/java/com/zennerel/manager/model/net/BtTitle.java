package com.zennerel.manager.model.net;

/**
 * One technician job title: its id and display title.
 */
public class BtTitle {

    private String jobTitleId;
    private String title;

    public String getJobTitleId() {
        return jobTitleId;
    }

    public void setJobTitleId(String jobTitleId) {
        this.jobTitleId = jobTitleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
