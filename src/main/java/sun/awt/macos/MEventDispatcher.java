/*
 * Queue that peers hand MDispatchable actions to through componentPostEvent, plus context and
 * menu-ID calls.
 */
package sun.awt.macos;

public interface MEventDispatcher {
    int getContext();
    void queueEvent(MDispatchable action );
    int allocMenuID(boolean checkboxFlag);
    void releaseID(int id);
}
