package shared.learner.core.base.state;

/**
 * State kept for the life of the process.
 */
public class AppStatus {

    /**
     * Set once the home page's pop-up (banner) dialog has been shown, so it appears once per run.
     */
    public static boolean popupShown = false;
}
