package androidx.core.app;

/**
 * JobIntentService whose dequeue survives the SecurityException some systems throw when the job's
 * work item is already gone; the work is then treated as finished.
 */
public abstract class SafeJobIntentService extends JobIntentService {

    @Override
    GenericWorkItem dequeueWork() {
        try {
            return super.dequeueWork();
        } catch (SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
