/*
 * Exposes only setRunning, which both list fragments use to set their running flag.
 */
package ar.edu.ixterio.semmobile.fragment;

public interface FragmentTask {
    void setRunning(Boolean running);
}
