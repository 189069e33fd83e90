package com.selravex.quickb2b;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the work that JobIntentService hands the job scheduler, so a test can run it as the
 * system would.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class DraftJobs extends ShadowJobScheduler.ShadowJobSchedulerImpl {

    public static final List<Intent> WORK = new ArrayList<>();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem work) {
        WORK.add(work.getIntent());
        return super.enqueue(job, work);
    }
}
