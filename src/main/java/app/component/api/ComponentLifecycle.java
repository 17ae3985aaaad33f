/*
 * Declares four parameterless callbacks for the create, start, stop and destroy phases.
 */
package app.component.api;

public interface ComponentLifecycle {


    public void onCreate();

    public void onStart();

    public void onStop();

    public void onDestroy();

}
