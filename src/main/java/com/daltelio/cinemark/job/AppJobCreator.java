/*
 * Job factory for the android-job library that returns a new ConfigurationsJob for every tag it is
 * given.
 */
package com.daltelio.cinemark.job;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class AppJobCreator implements JobCreator {

    @Override
    public Job create(String tag) {
        return new ConfigurationsJob();
    }

}
