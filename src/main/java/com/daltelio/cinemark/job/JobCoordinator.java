/*
 * Schedules a one-off job tagged "Start Job" to run immediately, and AppJobCreator turns that tag
 * into a ConfigurationsJob.
 */
package com.daltelio.cinemark.job;

import com.evernote.android.job.JobRequest;

public class JobCoordinator {

    public void start() {
        new JobRequest.Builder("Start Job")
                .startNow()
                .build()
                .schedule();
    }
}
